/*
 * Base activity that wires Hilt. A lazily created ActivityComponentManager supplies the generated
 * component, the default view model factory and the SavedStateHandleHolder. The constructor
 * registers a PlayerComponentInjector so that injection happens once, when the context becomes
 * available. onCreate takes the holder only if the application is a component manager, and
 * onDestroy clears it.
 */
package app.player;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseLanguageActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BasePlayerActivity extends BaseLanguageActivity implements GeneratedComponentManager<Object> {

    public final Object lock;
    /**
     * Volatile so that the double-checked creation in getInjector publishes a fully built manager
     * to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    public SavedStateHandleHolder componentState;
    public boolean injected;

    public BasePlayerActivity() {
        this.lock = new Object();
        // Stops injection from running twice; PlayerComponentInjector checks and sets this flag.
        this.injected = false;

        this.addOnContextAvailableListener(new PlayerComponentInjector(this));

    }

    public final ActivityComponentManager getInjector() {
        // Created lazily with double-checked locking.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getApplication() instanceof GeneratedComponentManager) {
            componentState = getInjector().getSavedStateHandleHolder();

            // Extras are set only while the holder reports itself invalid, so a holder that is
            // already valid keeps its current extras.
            if (componentState.isInvalid()) {
                componentState.setExtras(getDefaultViewModelCreationExtras());
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // componentState stays null when the application was not a component manager, so the check
        // is required.
        if (componentState != null) {
            componentState.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return getInjector().generatedComponent();
    }
}
