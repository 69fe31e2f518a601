/*
 * Reacts to system clock and time zone change broadcasts by rescheduling push notifications
 * through the use case's repository, keyed by MainActivity's class name; any other action only
 * gets the base receiver's handling.
 */
package com.ixvidex.handgun.app.base.receivers

import android.content.Context
import android.content.Intent
import com.ixvidex.handgun.app.main.MainActivity
import logging.AppLogger
import repository.FirebaseRepository

/** Receives device time and time zone changes and resets the push notifications. */
class TimeChangeReceiver : BaseReceiver() {

    /**
     * Must be assigned before a time or zone broadcast arrives, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resetPushNotificationsUseCase: ResetPushNotificationsUseCase
    lateinit var settingsStore: FirebaseRepository

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent?.action == Intent.ACTION_TIME_CHANGED || intent?.action == Intent.ACTION_TIMEZONE_CHANGED) {
            AppLogger.log("onReceive: time was changed ${intent?.action}")
            resetPushNotificationsUseCase.repository
                .reschedulePushNotifications(MainActivity::class.java.name)
        }
    }
}
