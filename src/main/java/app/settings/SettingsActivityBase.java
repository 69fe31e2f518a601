/*
 * Base for the settings activity that hooks it into Hilt. The constructor registers a listener
 * that requests the generated component once. componentManager() lazily builds a single
 * ActivityComponentManager, and both generatedComponent() and the view-model factory go through
 * it. onCreate takes the saved-state holder from that manager and fills in its extras when it is
 * invalid; onDestroy clears it.
 */
package app.settings;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseLanguageActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class SettingsActivityBase extends BaseLanguageActivity
        implements GeneratedComponentManagerHolder {

    /**
     * The holder stays null unless onCreate found an application that implements
     * GeneratedComponentManager, which is why onDestroy checks for null.
     */
    public SavedStateHandleHolder activityComponentManager;

    @Override
    public final ActivityComponentManager componentManager() {
        // The volatile field is read without the lock, then read again inside it, so at most one
        // manager is created even under concurrent first calls.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return componentManager;
    }

    public volatile ActivityComponentManager componentManager;

    // This is a guarantee that we only attempt to create the generated component manager
    // exactly once, which prevents double-wrapping in cases of illegal subclassing.
    public final Object componentLock = new Object();

    /**
     * Set by ActivityContextListener on the first context callback, so the component is requested
     * only once.
     */
    public boolean injected = false;

    public SettingsActivityBase() {
        super();
        // The listener is registered in the constructor so it is already in place when the context
        // becomes available.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity-scoped manager is set up only when the application itself implements
        // GeneratedComponentManager.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            activityComponentManager = this.componentManager().getSavedStateHandleHolder();
            // setExtras is called only when the holder reports itself invalid, giving it the
            // activity's default view-model creation extras.
            if (this.activityComponentManager.isInvalid()) {
                this.activityComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.activityComponentManager != null) {
            this.activityComponentManager.clear();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
