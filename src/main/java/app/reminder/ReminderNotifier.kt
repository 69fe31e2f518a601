/*
 * Posts reminder notifications on a high-importance channel, grouped under a summary notification.
 * postReminderNotification drives the rest: it creates the channel, builds the notification
 * through buildNotification, optionally attaches a tap intent, posts the group summary through
 * postNotification and then the reminder itself.
 */
package app.reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder

object ReminderNotifier {
  /**
   * Importance is high with vibration and lights on; the channel name comes from the given string
   * resource.
   */
  fun createNotificationChannel(channelNameResId: Int, context: Context, channelId: String) {
    val channel = NotificationChannel(
      channelId,
      context.getString(channelNameResId),
      NotificationManager.IMPORTANCE_HIGH
    )
    channel.enableVibration(true)
    channel.enableLights(true)

    NotificationManagerCompat.from(context).createNotificationChannel(channel)
  }

  fun buildNotification(context: Context, channelId: String, title: String?, content: String?): NotificationCompat.Builder {
    val nb = NotificationCompat.Builder(context, channelId)
    nb.setSmallIcon(2131231156) // small icon
    nb.setContentTitle(title)
    nb.setContentText(content)
    nb.priority = NotificationCompat.PRIORITY_DEFAULT

    nb.setAutoCancel(true) // auto cancel when tapped
    nb.setOngoing(false)

    return nb
  }

  fun postNotification(
    summaryTextId: Int,
    notificationId: Int,
    context: Context,
    channelId: String,
    groupId: String?
  ) {
    // Builds the group summary posted under notificationId; a later notify with the same id
    // replaces it, so repeated reminders share one summary.
    val nb = NotificationCompat.Builder(context, channelId)
    nb.setContentTitle(context.getString(summaryTextId))
    nb.setSmallIcon(2131231156)
    nb.setGroup(groupId)
    nb.setOngoing(false)
    nb.setAutoCancel(true)
    nb.setGroupSummary(true)

    NotificationManagerCompat.from(context).notify(notificationId, nb.build())
  }

  fun postReminderNotification(
    ctx: Context,
    id: Int,
    titleRes: Int,
    bodyRes: Int,
    activityName: String?
  ) {
    createNotificationChannel(
      2132017593,
      ctx,
      "REMINDER_CHANNEL_ID"
    )
    val nb = buildNotification(ctx, "REMINDER_CHANNEL_ID", ctx.getString(titleRes), ctx.getString(bodyRes))
    if (activityName != null) {
      // Class.forName throws if activityName is not a loadable class, and then nothing is posted.
      val clazz = Class.forName(activityName)
      val intent = Intent(ctx, clazz)
      // Tapping the notification opens the given activity
      val tsb = TaskStackBuilder.create(ctx)
      tsb.addNextIntent(intent)
      // The id doubles as the request code, so reminders with different ids get separate pending
      // intents.
      nb.setContentIntent(tsb.getPendingIntent(id, PendingIntent.FLAG_IMMUTABLE))
    }
    val groupName = "DRILL_REMINDER_GROUP_NAME"
    nb.setGroup(groupName)
    // The summary is posted before the child, always with id 2 and the same group name.
    postNotification(2132017650, 2, ctx, "REMINDER_CHANNEL_ID", groupName)
    NotificationManagerCompat.from(ctx).notify(id, nb.build())
  }
}
