/*
 * Ties the activity to its Hilt component. A context-available listener fetches the component
 * once, componentManager() creates the manager lazily under a lock, onCreate binds the saved-state
 * holder to the default creation extras, and onDestroy clears it. generatedComponent() and the
 * view model factory go through the same manager, so whichever runs first creates it.
 */
package app.payment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseLanguageActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Injecting base of PaymentActivity, in the form of SettingsActivityBase: the component manager is made
 * once, the activity component is resolved on the first context callback, and view models come
 * from the graph's factory.
 */
public abstract class PaymentBaseActivity extends BaseLanguageActivity implements GeneratedComponentManagerHolder {

    public SavedStateHandleHolder savedStateHandleHolder;

    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public PaymentBaseActivity() {
        super();
        // Runs when the activity's context becomes available; injected stops a second run if that
        // happens again.
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                // The cast is the only use of the component: it throws ClassCastException if the
                // component does not implement ActivityInjector.
                ActivityInjector injector = (ActivityInjector) generatedComponent();
            }
        });
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked under componentLock; the volatile field lets other threads see the
        // finished manager, so exactly one is created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a component-holding application the holder is never set, which is why onDestroy
        // checks it for null.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
