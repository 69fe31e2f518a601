package app.listeners;

import android.os.Bundle;

import app.base.BaseLanguageActivity;
import f1.U_2;

/**
 * The activity component is created lazily, once, and the lifecycle delegate's a field is cleared
 * again in onDestroy.
 */
public abstract class BaseInjectActivity extends BaseLanguageActivity implements Q9.b_2 {

    public BaseInjectActivity() {
        // Registered in the constructor, so it is in place before any lifecycle callback.
        this.t(new DetailsInjector(this));
    }

    @Override
    public final U_2.b_2 H() {
        return M9.a_2.a(this, super.H());
    }

    public final N9.a_2 getComponent() {
        Object lock;
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // check stops two threads from each creating a manager.
        if (this.activityComponentManager == null) {
            lock = this.componentLock;
            synchronized (lock) {
                if (activityComponentManager == null) {
                    this.activityComponentManager = new N9.a_2(this);
                }
            }
        }
        return this.activityComponentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an application that implements Q9.b_2 gets the lifecycle delegate set up.
        if (!(this.getApplication() instanceof Q9.b_2)) {
            return;
        }
        N9.g_2 componentLifecycle = this.getComponent().b();
        this.lifecycleDelegate = componentLifecycle;
        boolean active = componentLifecycle.a();
        // a is assigned only when the delegate reports true.
        if (!active) return;
        this.lifecycleDelegate.a = this.I();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        N9.g_2 componentLifecycle = this.lifecycleDelegate;
        if (componentLifecycle != null) {
            componentLifecycle.a = null;
        }
    }

    @Override
    public final Object z() {
        return this.getComponent().z();
    }

    public volatile N9.a_2 activityComponentManager;
    public N9.g_2 lifecycleDelegate;
    public final Object componentLock = new Object();
    public boolean injected = false;
}
