package app.reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.B_2
import androidx.core.app.q_2
import androidx.core.app.u_2

object ReminderNotifier {
  /**
   * High importance, with vibration and lights enabled on the channel.
   */
  fun createNotificationChannel(nameRes: Int, ctx: Context, channelId: String?) {
    val channel = NotificationChannel(
      channelId,
      ctx.getString(nameRes),
      NotificationManager.IMPORTANCE_HIGH
    )
    channel.enableVibration(true)
    channel.enableLights(true)

    val mgr = u_2(ctx).b
    u_2.b_2.a(mgr, channel)
  }

  fun buildNotification(ctx: Context, channelId: String?, title: String?, msg: String?): q_2 {
    val nb = q_2(ctx, channelId)
    nb.x.icon = 2131231156 // small icon
    nb.e = q_2.c(title)
    nb.f = q_2.c(msg)
    nb.j = 0

    nb.d(16, true) // auto cancel when tapped
    nb.d(2, false) // isOngoing

    return nb
  }

  /**
   * Posts a title-only notification that carries the given group key.
   */
  fun postNotification(
    drillMsgRes: Int,
    id: Int,
    ctx: Context,
    channelId: String?,
    groupKey: String?
  ) {
    val nb = q_2(ctx, channelId)
    nb.e = q_2.c(ctx.getString(drillMsgRes))
    nb.x.icon = 2131231156
    nb.p = groupKey
    nb.d(2, false)
    nb.d(16, true)
    nb.q = true

    val mgr = u_2(ctx)
    mgr.a(id, nb.b())
  }

  fun postReminderNotification(
    ctx: Context,
    id: Int,
    titleRes: Int,
    bodyRes: Int,
    activityName: String?
  ) {
    // The channel is created on every call, so the reminder posts even if it was never set up
    // before.
    createNotificationChannel(
      2132017593,
      ctx,
      "REMINDER_CHANNEL_ID"
    )
    val nb = q_2(ctx, "REMINDER_CHANNEL_ID")
    nb.x.icon = 2131231156
    nb.e = q_2.c(ctx.getString(titleRes))
    nb.f = q_2.c(ctx.getString(bodyRes))
    nb.j = 0
    nb.d(16, true)
    nb.d(2, false)
    // With a null activityName no tap action is attached. An unknown class name makes
    // Class.forName throw, and nothing is posted.
    if (activityName != null) {
      val clazz = Class.forName(activityName)
      val intent = Intent(ctx, clazz)
      // Tapping the notification opens the given activity
      val tsb = B_2(ctx)
      tsb.a(intent)
      nb.g = tsb.c(id)
    }
    val groupName = "DRILL_REMINDER_GROUP_NAME"
    nb.p = groupName
    // Posted under the fixed id 2 with the same group key before the reminder itself, whatever
    // reminder id was passed.
    postNotification(2132017650, 2, ctx, "REMINDER_CHANNEL_ID", groupName)
    val mgr = u_2(ctx)
    mgr.a(id, nb.b())
  }
}
