/*
 * Runs once the settings activity has a context. On the first call only, it sets the activity's
 * injected flag and requests its generated component, so later calls do nothing.
 */
package app.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityContextListener implements OnContextAvailableListener {

    public final SettingsActivityBase activity;

    public ActivityContextListener(SettingsActivityBase baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        SettingsActivityBase baseActivity = this.activity;
        // The flag is set before the component is requested, so a repeated context callback skips
        // the request.
        if (!baseActivity.injected) {
            baseActivity.injected = true;
            // Resolves (and so creates) the generated component.
            SettingsActivityInjector injector = (SettingsActivityInjector) baseActivity.generatedComponent();
        }
    }
}
