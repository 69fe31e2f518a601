/*
 * The component manager is created lazily and at most once, and both generatedComponent and inject
 * go through it. onCreate fetches the saved-state holder only when the application provides
 * components. onDestroy clears the holder only if one was fetched.
 */
package com.ixvidex.handgun.app.main;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseLanguageActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Injecting base of MainActivity: the activity is injected as soon as it has a context, and its
 * view models come from the graph's factory.
 */
public abstract class InjectableMainActivity extends BaseLanguageActivity implements GeneratedComponentManagerHolder {
    public SavedStateHandleHolder savedStateHandleHolder;
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Guards inject so the injector runs at most once, even if the context listener fires again.
     */
    public boolean injected = false;

    public InjectableMainActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // Extras are set only on a holder that reports itself invalid, so a valid holder keeps
            // what it already has.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The volatile read skips the lock once a manager exists. The second check inside the lock
        // keeps two racing threads from each building one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            // this is cast to MainActivity, so a subclass that is not MainActivity fails here with
            // ClassCastException.
            injected = true;
            ((MainActivityInjector) generatedComponent()).injectMainActivity((MainActivity) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
