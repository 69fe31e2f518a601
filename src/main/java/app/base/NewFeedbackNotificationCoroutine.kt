/*
 * Shows a notification about new feedback. It loads the feedback by id, looks up its item's title
 * and builds a big-text notification on the feedback channel. Tapping the notification opens
 * FeedbackActivity over its parent stack. A group summary is posted through ReminderNotifier, and
 * then the notification itself is posted under an id taken from the uptime clock.
 */
package app.base

import android.app.PendingIntent
import android.content.Intent
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import logging.AppLogger
import app.reminder.ReminderNotifier
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.base.CloudMessagingService
import com.ixvidex.handgun.app.feedback.FeedbackActivity

class NewFeedbackNotificationCoroutine(
    private val service: CloudMessagingService,
    private val modelId: String,
    private val title: String,
    private val content: String,
) {

    suspend fun showNotification() {
        val feedback = service.feedbackCache.getFeedbackById(modelId)
        val getBaseModelByIdUseCase = service.repositories
        // The feedback's itemId leads to the base model whose title is passed to the activity.
        val baseModel = getBaseModelByIdUseCase.getBaseModelById(feedback.itemId, false)
        val modelTitle = baseModel.title
        val applicationContext = service.applicationContext
        val clazzName = FeedbackActivity::class.java.name
        AppLogger.d(
            "showNewFeedbackNotification() called with: title = [$title], content = [$content], id = [$modelId], clazzName = [$clazzName]"
        )

        // The same channel id string must be used for the channel, the builder and the summary
        // calls below.
        ReminderNotifier.createNotificationChannel(
            context = applicationContext,
            channelId = "DRILL_FEEDBACK_CHANNEL_ID",
            channelNameResId = R.string.title_notification_channel_for_new_drill_feedback
        )
        val builder = ReminderNotifier.buildNotification(
            context = applicationContext,
            channelId = "DRILL_FEEDBACK_CHANNEL_ID",
            title = title,
            content = null
        )

        val bigTextStyle = NotificationCompat.BigTextStyle()
            .bigText(content)
        builder.setStyle(bigTextStyle)

        val uptimeMillis = SystemClock.uptimeMillis()
        // The uptime value is truncated to Int and serves as both the PendingIntent request code
        // and the notification id. Each call therefore gets its own notification and its own
        // PendingIntent, rather than FLAG_UPDATE_CURRENT rewriting the extras of an earlier one.
        val requestCode = uptimeMillis.toInt()
        val viewIntent = Intent(applicationContext, Class.forName(clazzName))
        viewIntent.putExtra("model_id", modelId)
        viewIntent.putExtra("model_id", feedback.itemId)
        viewIntent.putExtra("model_title", modelTitle)
        viewIntent.putExtra(
            "feedback_navigation_type",
            3
        )

        val viewPendingIntent: PendingIntent? = TaskStackBuilder.create(applicationContext).run {
            // Adds the parent activities declared for FeedbackActivity, so pressing back from the
            // opened screen leads into the app.
            addNextIntentWithParentStack(viewIntent)
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            getPendingIntent(
                requestCode,
                flags
            )
        }
        builder.setContentIntent(viewPendingIntent)
        // Uses the same group key as the postNotification call below.
        builder.setGroup("DRILL_CONTENT_GROUP_NAME")

        ReminderNotifier.postNotification(
            context = applicationContext,
            notificationId = 3,
            channelId = "DRILL_FEEDBACK_CHANNEL_ID",
            groupId = "DRILL_CONTENT_GROUP_NAME",
            summaryTextId = 2132017582,
        )
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        notificationManager.notify(requestCode, builder.build())
    }
}
