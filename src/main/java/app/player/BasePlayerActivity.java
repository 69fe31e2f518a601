package app.player;

import android.os.Bundle;

import app.base.BaseLanguageActivity;
import components.ComponentProvider;
import lifecycle.ViewModelFactoryProvider;

public abstract class BasePlayerActivity extends BaseLanguageActivity implements ComponentProvider {

    public final Object lock;
    /**
     * volatile so another thread's unlocked read in getInjector sees a fully built manager.
     */
    public volatile componentmanager.ActivityComponentManager componentManager;
    public componentmanager.ComponentLifecycle componentState;
    public boolean injected;

    public BasePlayerActivity() {
        this.lock = new Object();
        this.injected = false;

        // Registered in the constructor so it is in place before the context becomes available.
        this.addOnContextAvailableListener(new PlayerComponentInjector(this));

    }

    public final componentmanager.ActivityComponentManager getInjector() {
        // Created lazily with double-checked locking.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new componentmanager.ActivityComponentManager(this);
                }
            }
        }

        return componentManager;
    }

    @Override
    public final ViewModelFactoryProvider.Factory getDefaultViewModelFactory() {
        return viewmodel.ViewModelFactoryHelper.wrapFactory(this, super.getDefaultViewModelFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a ComponentProvider application, componentState stays null; onDestroy checks for
        // that.
        if (getApplication() instanceof ComponentProvider) {
            componentState = getInjector().getStateHolder();

            // Extras are only set while the state is invalid and are cleared again in onDestroy.
            if (componentState.isInvalid()) {
                componentState.extras = getDefaultCreationExtras();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (componentState != null) {
            componentState.extras = null;
        }
    }

    @Override
    public final Object generatedComponent() {
        return getInjector().generatedComponent();
    }
}
