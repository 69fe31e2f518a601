package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.preference.PreferenceManager;

import com.ixvidex.handgun.app.main.MainActivity;
import com.ixvidex.handgun.app.settings.SettingsFragment;

import repository.LocalRepository;
import tracking.Analytics;

/**
 * Records a push-notification toggle: logs an analytics event, stores the flag, then either saves
 * the start activity or cancels scheduled work.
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
        ya.f_2<Object>[] delegates = SettingsFragment.propertyDelegates;
        Context context = this.context;
        ta.m_2.e(context, "$context");
        SettingsFragment this$0 = this.settingsFragment;
        ta.m_2.e(this$0, "this$0");
        if (z) {
            Analytics.getInstance().logEvent(new Bundle(), "push_notifications_enable");
        } else {
            Analytics.getInstance().logEvent(new Bundle(), "push_notifications_disable");
        }
        // The flag is stored under "PUSH_NOTIFICATION_ENABLE" in the default shared preferences.
        // apply() writes in the background.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        ta.m_2.b(preferences);
        SharedPreferences.Editor edit = preferences.edit();
        ta.m_2.d(edit, "editor");
        edit.putBoolean("PUSH_NOTIFICATION_ENABLE", z);
        edit.apply();
        GetCourseUseCase viewModel = this$0.getViewModel();
        // Enabling saves MainActivity's class name as the start activity. Disabling cancels
        // everything on the disabler's scheduler. The return keeps the two branches exclusive.
        if (z) {
            String name = MainActivity.class.getName();
            LocalRepository localRepository = (LocalRepository) viewModel.pushEnabler.repository;
            localRepository.saveStartActivity(name);
            return;
        }
        viewModel.pushDisabler.scheduler.cancelAll();
    }
}
