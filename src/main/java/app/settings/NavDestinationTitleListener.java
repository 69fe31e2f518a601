/*
 * Keeps the settings toolbar title in step with navigation. On every destination change it picks a
 * string resource by destination id, puts it on the toolbar title and logs the choice.
 */
package app.settings;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import logging.AppLogger;

import com.ixvidex.handgun.app.settings.SettingsActivity;

public final class NavDestinationTitleListener implements NavController.OnDestinationChangedListener {

    public final SettingsActivity activity;

    public NavDestinationTitleListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        SettingsActivity settingsActivity = this.activity;
        String string;
        // Two destination ids have their own titles. Every other destination falls back to the
        // third string, so a new screen shows that title unless a case is added here.
        switch (navDestination.getId()) {
            case 2131362061:
                string = settingsActivity.getString(2132017717);
                break;
            case 2131362062:
                string = settingsActivity.getString(2132017744);
                break;
            default:
                string = settingsActivity.getString(2132017780);
                break;
        }
        settingsActivity.getBinding().toolbarTitle.setText(string);
        // The log line records both the chosen title and the raw destination id, which shows when
        // the fallback branch was taken.
        AppLogger.log("onCreate: title " + string + " dest.id " + navDestination.getId());
    }
}
