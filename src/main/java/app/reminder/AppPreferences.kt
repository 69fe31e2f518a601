/*
 * Reads and writes app flags in the default SharedPreferences; writes use apply, which updates
 * memory at once and saves to disk in the background.
 */
package app.reminder

import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceManager
import app.telemetry.EventLogger

object AppPreferences {

    fun isPushNotificationEnabled(ctx: Context): Boolean {

        val sp = PreferenceManager.getDefaultSharedPreferences(ctx)

        // An absent key counts as enabled.
        return sp.getBoolean("PUSH_NOTIFICATION_ENABLE", true)
    }


    fun markRateAppDialogShown(ctx: Context) {
        val sp = PreferenceManager.getDefaultSharedPreferences(ctx)
        val editor = sp.edit()
        editor.putBoolean("RATE_APP_DIALOG_SHOWED", true)
        editor.apply()
    }


    fun setVoiceRobotEnabled(ctx: Context, isEnabled: Boolean) {

        if (isEnabled) {
            val p = Bundle()
            // The event is logged before the preference is saved, on every call even if the value
            // is unchanged.
            EventLogger.logEvent("voice_robot_enable", p)
        } else {
            val p = Bundle()
            EventLogger.logEvent("voice_robot_disable", p)
        }


        val sp = PreferenceManager.getDefaultSharedPreferences(ctx)
        val editor = sp.edit()
        editor.putBoolean("VOICE_ROBOT_ENABLE", isEnabled)
        editor.apply()
    }
}
