/*
 * Base activity that ties a subclass into Hilt's generated component. The constructor queues
 * injection for when the context is available. The lazily made ActivityComponentManager supplies
 * both the component and the saved-state holder, and the view model factory is wrapped by Hilt's.
 * onCreate prepares the holder and onDestroy clears it.
 */
package app.auth.ui;

import android.os.Bundle;

import app.base.BaseLanguageActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity extends BaseLanguageActivity implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder componentManager;
    /**
     * Volatile, so a thread that sees a non-null value in the unlocked first check also sees the
     * fully built manager.
     */
    public volatile ActivityComponentManager activityComponentManager;
    public final Object lock = new Object();
    /**
     * Set by InjectionContextListener before it fetches the component, so injection runs at most
     * once per instance.
     */
    public boolean injected = false;

    public InjectableActivity() {
        addOnContextAvailableListener(new InjectionContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Created lazily with double-checked locking.
    public final ActivityComponentManager getGeneratedComponent() {
        if (activityComponentManager == null) {
            synchronized (lock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return activityComponentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a Hilt-generated application gets the holder; otherwise componentManager stays
        // null, which onDestroy checks.
        if (getApplication() instanceof GeneratedComponentManager) {
            componentManager = getGeneratedComponent().getSavedStateHandleHolder();
            // Extras are set only when the holder reports itself invalid; a valid holder keeps
            // what it already has.
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder lifecycle = componentManager;
        if (lifecycle != null) {
            lifecycle.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getGeneratedComponent().generatedComponent();
    }
}
