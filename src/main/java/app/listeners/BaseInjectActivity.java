/*
 * Base activity that sets up Hilt injection for its subclasses. The constructor registers a
 * DetailsInjector, which runs once a context is attached and injects through generatedComponent,
 * which in turn goes through componentManager. getDefaultViewModelProviderFactory hands Hilt's
 * activity factory to ViewModel lookups. The saved-state holder is taken from the component
 * manager only when the application itself provides generated components, and it is kept in
 * lifecycleDelegate so onDestroy can reach the same instance.
 */
package app.listeners;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseLanguageActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The activity component is created lazily, once, and the saved-state holder's extras are cleared
 * again in onDestroy.
 */
public abstract class BaseInjectActivity extends BaseLanguageActivity implements GeneratedComponentManagerHolder {

    /**
     * The listener is registered in the constructor so injection happens as soon as a context is
     * available, before onCreate runs. The injected flag stops a second callback from injecting
     * again.
     */
    public BaseInjectActivity() {
        this.addOnContextAvailableListener(new DetailsInjector(this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory is built around the superclass factory, which it is given as the
        // fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once a manager exists, and the
        // inner check stops two threads from each creating one. The volatile field lets other
        // threads see the manager that was published.
        if (this.activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    this.activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.activityComponentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an application that provides components gets the saved-state holder set up.
        if (!(this.getApplication() instanceof GeneratedComponentManager)) {
            return;
        }
        SavedStateHandleHolder holder = this.componentManager().getSavedStateHandleHolder();
        // lifecycleDelegate stays null when the application check above returns early, and
        // onDestroy then skips clearing it.
        this.lifecycleDelegate = holder;
        // The extras are assigned only when the holder reports it has none.
        if (!holder.isInvalid()) return;
        holder.setExtras(this.getDefaultViewModelCreationExtras());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.lifecycleDelegate;
        if (holder != null) {
            holder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    public volatile ActivityComponentManager activityComponentManager;
    public SavedStateHandleHolder lifecycleDelegate;
    /**
     * Monitor held only while the component manager is first created.
     */
    public final Object componentLock = new Object();
    /**
     * DetailsInjector sets this before it injects, so any later context-available callback returns
     * at once.
     */
    public boolean injected = false;
}
