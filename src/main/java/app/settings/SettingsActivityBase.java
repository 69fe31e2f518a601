package app.settings;

import android.os.Bundle;

import app.base.BaseLanguageActivity;

/**
 * Base activity that creates its component manager lazily and resolves it once, on the first
 * context callback.
 */
public abstract class SettingsActivityBase extends BaseLanguageActivity
        implements Q9.b_2 {

    public N9.g_2 activityComponentManager;

    /**
     * Double-checked locking on componentLock; the volatile field lets other threads see the
     * created manager.
     */
    public final N9.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new N9.a_2(this);
                }
            }
        }

        return componentManager;
    }

    public volatile N9.a_2 componentManager;

    // This is a guarantee that we only attempt to create the generated component manager
    // exactly once, which prevents double-wrapping in cases of illegal subclassing.
    public final Object componentLock = new Object();

    public boolean injected = false;

    public SettingsActivityBase() {
        super();
        // Registered in the constructor so the listener is in place before any context callback
        // can arrive.
        t(new ActivityContextListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity-scoped manager is set up only when the application itself implements
        // Q9.b_2.
        if (getApplication() instanceof Q9.b_2) {
            activityComponentManager = this.getComponentManager().b();
            if (this.activityComponentManager.a()) {
                this.activityComponentManager.a = this.I();
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when onCreate skipped the setup; otherwise this clears the reference that onCreate
        // assigned.
        if (this.activityComponentManager != null) {
            this.activityComponentManager.a = null;
        }
    }

    @Override
    public final f1.U_2.b_2 H() {
        return M9.a_2.a(this, super.H());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object z() {
        return getComponentManager().z();
    }
}
