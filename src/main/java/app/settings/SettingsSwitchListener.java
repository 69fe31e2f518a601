/*
 * Switch listener that saves each checked-state change as the voice-robot setting through
 * AppPreferences, using the context captured at construction. It ignores which button fired.
 */
package app.settings;

import android.content.Context;
import android.widget.CompoundButton;

import com.ixvidex.handgun.app.settings.SettingsFragment;

import app.reminder.AppPreferences;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Context context;

    public SettingsSwitchListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Context context = this.context;
        AppPreferences.INSTANCE.setVoiceRobotEnabled(context, z);
    }
}
