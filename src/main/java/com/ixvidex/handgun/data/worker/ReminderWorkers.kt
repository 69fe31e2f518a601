package com.ixvidex.handgun.data.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.reminder.ReminderNotifier
import app.reminder.ReminderScheduler
import com.ixvidex.handgun.R

/** The daily 10:00 training reminder; each run posts it and schedules the next day's run. */
class Rtc10AMNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        ReminderScheduler.scheduleReminderWork(applicationContext, 10, inputData.getString("KEY_CLASS_NAME"),
            Rtc10AMNotificationWorker::class.java, "Rtc10AMNotificationWorker")
        return Result.success()
    }
}

/** The daily 20:00 training reminder; each run posts it and schedules the next day's run. */
class Rtc8PMNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        ReminderScheduler.scheduleReminderWork(applicationContext, 20, inputData.getString("KEY_CLASS_NAME"),
            Rtc8PMNotificationWorker::class.java, "Rtc8PMNotificationWorker")
        return Result.success()
    }
}

/** Posted seven days after the reminders were last scheduled; each scheduling restarts the delay. */
class ReminderNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        ReminderNotifier.postReminderNotification(applicationContext, 100502, R.string.reminder_inactive_title,
            R.string.reminder_inactive_text, inputData.getString("KEY_CLASS_NAME"))
        return Result.success()
    }
}

/** Posted five days into the seven-day free trial, before the subscription starts to bill. */
class TrialReminderNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        ReminderNotifier.postReminderNotification(applicationContext, 100503, R.string.reminder_trial_title,
            R.string.reminder_trial_text, inputData.getString("KEY_CLASS_NAME"))
        return Result.success()
    }
}
