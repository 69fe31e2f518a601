package app.feedback.purchase;

import android.os.Bundle;

import app.base.BaseLanguageActivity;

import f1.U_2;

public abstract class FeedbackBaseActivity extends BaseLanguageActivity implements Q9.b_2 {
    public N9.g_2 activityComponentManager;
    public volatile N9.a_2 cachedComponentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public FeedbackBaseActivity() {
        // The listener is registered in the constructor, so it exists before onCreate runs.
        t(new FeedbackContextListener(this));
    }

    @Override
    public final U_2.b_2 H() {
        return M9.a_2.a(this, super.H());
    }

    public final N9.a_2 componentManager() {
        // This is double-checked locking. The volatile field publishes the manager to other
        // threads, and it is created at most once.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new N9.a_2(this);
                }
            }
        }
        return this.cachedComponentManager;
    }

    @Override
    public final Object z() {
        return componentManager().z();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is set up only when the application itself implements Q9.b_2.
        if (getApplication() instanceof Q9.b_2) {
            N9.g_2 holder = componentManager().b();
            this.activityComponentManager = holder;
            if (holder.a()) {
                this.activityComponentManager.a = I();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        N9.g_2 componentLifecycle = this.activityComponentManager;
        if (componentLifecycle != null) {
            // Clearing this on destroy stops the holder from keeping the value from I() after the
            // activity ends.
            componentLifecycle.a = null;
        }
    }
}
