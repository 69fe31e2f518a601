package app.auth.ui;

import android.os.Bundle;

import app.base.BaseLanguageActivity;
import components.ActivityComponentHolder;
import components.ComponentLifecycle;
import inject.ComponentProvider;
import lifecycle.ViewModelFactoryProvider;
import viewmodels.ViewModelFactoryHelper;

/**
 * The injection listener is registered in the constructor, before onCreate runs.
 */
public abstract class InjectableActivity extends BaseLanguageActivity implements ComponentProvider {
    public ComponentLifecycle componentManager;
    /**
     * The field must be volatile for the double-checked locking below. Without it, another thread
     * could see a partly built holder.
     */
    public volatile ActivityComponentHolder activityComponentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        addContextListener(new InjectionContextListener(this));
    }

    @Override
    public final ViewModelFactoryProvider.ViewModelFactoryBuilder getDefaultViewModelProviderFactory() {
        return ViewModelFactoryHelper.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    // Created lazily with double-checked locking.
    public final ActivityComponentHolder getGeneratedComponent() {
        if (activityComponentManager == null) {
            synchronized (lock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new ActivityComponentHolder(this);
                }
            }
        }
        return activityComponentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lifecycle is fetched only when the application provides components. Otherwise
        // componentManager stays null, which onDestroy allows for.
        if (getApplication() instanceof ComponentProvider) {
            componentManager = getGeneratedComponent().lifecycle();
            if (componentManager.needsExtras()) {
                componentManager.extras = getCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ComponentLifecycle lifecycle = componentManager;
        if (lifecycle != null) {
            // Clearing the extras drops the reference to the creation extras once the activity is
            // destroyed.
            lifecycle.extras = null;
        }
    }

    @Override
    public final Object generatedComponentOrNull() {
        return getGeneratedComponent().component();
    }
}
