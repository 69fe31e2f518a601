package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.preference.PreferenceManager;

import com.ixvidex.handgun.app.main.MainActivity;
import com.ixvidex.handgun.app.settings.SettingsFragment;

import app.telemetry.EventLogger;

/**
 * Records a push-notification toggle: logs an analytics event, stores the flag, then either schedules
 * or cancels the reminder work.
 */
public final class PushNotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment settingsFragment;
    public final Context context;

    public PushNotificationSwitchListener(Context context, SettingsFragment settingsFragment) {
        this.context = context;
        this.settingsFragment = settingsFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean z) {
        Context context = this.context;
        SettingsFragment this$0 = this.settingsFragment;
        if (z) {
            EventLogger.INSTANCE.logEvent("push_notifications_enable", new Bundle());
        } else {
            EventLogger.INSTANCE.logEvent("push_notifications_disable", new Bundle());
        }
        // The flag is stored under "PUSH_NOTIFICATION_ENABLE" in the default shared preferences.
        // apply() writes in the background.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("PUSH_NOTIFICATION_ENABLE", z);
        edit.apply();
        SettingsViewModel viewModel = this$0.getViewModel();
        // Enabling schedules the reminders that open MainActivity. Disabling cancels them. The
        // return keeps the two branches exclusive.
        if (z) {
            String name = MainActivity.class.getName();
            viewModel.getRepository().saveStartActivity(name);
            return;
        }
        viewModel.getRepository().cancelPushNotifications();
    }
}
