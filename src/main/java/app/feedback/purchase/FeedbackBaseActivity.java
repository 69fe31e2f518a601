/*
 * Base activity that wires Dagger Hilt injection. The constructor registers a listener that
 * injects once the context is available, and componentManager builds the ActivityComponentManager
 * lazily, only once. onCreate fetches a SavedStateHandleHolder from that manager and onDestroy
 * clears it, so the holder lasts for one create-to-destroy cycle.
 */
package app.feedback.purchase;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseLanguageActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class FeedbackBaseActivity extends BaseLanguageActivity implements GeneratedComponentManagerHolder {
    /**
     * Despite its name, this holds the SavedStateHandleHolder. It stays null when the application
     * is not a GeneratedComponentManager.
     */
    public SavedStateHandleHolder activityComponentManager;
    public volatile ActivityComponentManager cachedComponentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set by FeedbackContextListener so that injection runs once per instance.
     */
    public boolean injected = false;

    public FeedbackBaseActivity() {
        addOnContextAvailableListener(new FeedbackContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built manager, and the second check under the lock stops two threads from each creating
        // one.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.cachedComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is set up only when the application itself implements GeneratedComponentManager.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.activityComponentManager = holder;
            // An invalid holder gets the default view-model creation extras before it is used.
            if (holder.isInvalid()) {
                this.activityComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder componentLifecycle = this.activityComponentManager;
        if (componentLifecycle != null) {
            componentLifecycle.clear();
        }
    }
}
