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
        ya.f_2<Object>[] delegates = SettingsFragment.propertyDelegates;
        Context context = this.context;
        ta.m_2.e(context, "$context");
        // Copies every toggle straight into the voice-robot preference. Unlike the push switch,
        // this logs no analytics event.
        AppPreferences.setVoiceRobotEnabled(context, z);
    }
}
