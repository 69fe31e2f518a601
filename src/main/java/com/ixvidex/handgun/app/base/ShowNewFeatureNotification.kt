/*
 * Posts a feedback notification only when mode is 0, using the service's application context. It
 * creates the channel, builds the notification through ReminderNotifier with a big-text body, and
 * attaches a task-stack PendingIntent that opens FeedbackActivity with two extras. The constructor
 * copies its arguments into nullable fields, show is the only public entry point, and any other
 * mode does nothing.
 */
package com.ixvidex.handgun.app.base

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import app.reminder.ReminderNotifier
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.feedback.FeedbackActivity
import logging.AppLogger

class ShowNewFeatureNotification(mode: Int, service: CloudMessagingService, title: String, body: String?) {
    private var mode: Int = 0
    private var body: String? = null
    private var title: String? = null
    private var service: CloudMessagingService? = null

    init {
        this.mode = mode
        this.service = service
        this.title = title
        this.body = body
    }

    fun show() {
        if (mode == 0) {
            val context = service!!.applicationContext
            // The class name is resolved again by Class.forName later, so it must be loadable by
            // exactly this name.
            val futureTargetNotificationActivityPath = FeedbackActivity::class.java.getName()
            showNewFeedbackNotification(
                context,
                title,
                body,
                futureTargetNotificationActivityPath
            )
        }
    }

    /**
     * Posts a notification that opens [FeedbackActivity].
     *
     *
     * For devices with API 26+, we need a notification channel id
     */
    private fun showNewFeedbackNotification(
        context: Context?,
        title: String?,
        content: String?,
        futureStartActivityWithClassName: String
    ) {
        AppLogger.log("showNewFeedbackNotification() called with: title = [$title], content = [$content]")

        // Create the feedback notification channel
        ReminderNotifier.createNotificationChannel(
            R.string.drill_reminder_channel_id,
            context!!,
            DRILL_FEEDBACK_NOTIFICATION_CHANNEL_ID
        )
        // Build it..
        val builder = ReminderNotifier.buildNotification(context, DRILL_FEEDBACK_NOTIFICATION_CHANNEL_ID, title, null)

        // Bigger notification content
        val notiStyle = NotificationCompat.BigTextStyle()
        // The body reaches the notification only through this style, because buildNotification
        // receives null as its fourth argument.
        notiStyle.bigText(content)
        builder.setStyle(notiStyle)

        // The uptime also serves as the request code of the PendingIntent
        val notificationId = SystemClock.uptimeMillis().toInt()


        // Create the PendingIntent object of an Activity
        val thisActivityClass = Class.forName(futureStartActivityWithClassName)
        val intent = Intent(context, thisActivityClass)

        intent.putExtra("feedback_navigation_type", 4)
        intent.putExtra(
            "force_boarding_key",
            true
        )

        // Building through TaskStackBuilder gives the opened activity a task stack instead of a
        // bare launch.
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(intent)

        // The uptime value serves as both the request code and the notification id.
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent, and
        // FLAG_IMMUTABLE is required when targeting API 31 or higher.
        val resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)


        builder.setContentIntent(resultPendingIntent)

        // Get an instance of the Notification manager
        val mNotifyMgr = NotificationManagerCompat.from(context)
        // Build the notification and post it
        mNotifyMgr.notify(notificationId, builder.build())
    }

    companion object {
        /**
         * This id must match in both createNotificationChannel and buildNotification so that the
         * notification is posted to the channel just created.
         */
        private const val DRILL_FEEDBACK_NOTIFICATION_CHANNEL_ID = "DRILL_FEEDBACK_CHANNEL_ID"
    }
}
