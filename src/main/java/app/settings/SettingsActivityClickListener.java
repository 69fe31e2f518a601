/*
 * Click handler that passes a tap to the activity's OnBackPressedDispatcher, so registered back
 * callbacks run just as they do for a system back press.
 */
package app.settings;

import android.view.View;

import com.ixvidex.handgun.app.settings.SettingsActivity;

public final class SettingsActivityClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsActivityClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        settingsActivity.getOnBackPressedDispatcher().onBackPressed();
    }
}
