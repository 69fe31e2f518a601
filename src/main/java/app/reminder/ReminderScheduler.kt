/*
 * Schedules a worker for the next occurrence of the given hour and, when called within the hour
 * after that hour today, also posts the matching reminder right away. The delay comes from
 * HourDelay and is padded, the activity class name reaches the worker as input data, and the
 * request is enqueued as unique work so each call replaces what was pending under the same name.
 */
package app.reminder

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import logging.AppLogger
import java.util.Calendar
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit

object ReminderScheduler {
    fun scheduleReminderWork(
        ctx: Context,
        hourExecute: Int,
        activityName: String?,
        reminderWork: Class<out ListenableWorker>,
        uniqueName: String
    ) {
        var delay = HourDelay.getMillisUntilHour(hourExecute)

        AppLogger.logger.log("doWork: delay $delay")

        val inKeyValue = HashMap<String, String?>()
        inKeyValue["KEY_CLASS_NAME"] = activityName

        val delaySecond = 10000L
        val delayDay: Long = 24L * 60 * 60 * 1000 // 24 hours
        // Delays under 10 seconds become a full day, others gain 10 seconds. Example: at 09:30 for
        // hour 10 the delay is 1,800,000 ms and becomes 1,810,000; at 09:59:55 it is 5,000 and
        // becomes 86,400,000.
        delay = if (delay < delaySecond) {
            delayDay
        } else delay + delaySecond
        AppLogger.logger.log("doWork: delay after compare $delay")

        val delayTooMuch = isDelayTooMuch(hourExecute)
        AppLogger.logger.log("doWork: delayTooMuch $delayTooMuch")
        if (!delayTooMuch) {
            // Only hours 10 and 20 have a reminder text; any other hour posts nothing here but is
            // still scheduled.
            when (hourExecute) {
                10 -> ReminderNotifier.postReminderNotification(
                    ctx,
                    100500,
                    2132017647,
                    2132017646,
                    activityName
                )

                20 -> ReminderNotifier.postReminderNotification(
                    ctx,
                    100501,
                    2132017649,
                    2132017648,
                    activityName
                )
            }
        }
        val builder = OneTimeWorkRequest.Builder(reminderWork)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
        val inputData = Data.Builder().putAll(inKeyValue).build()
        builder.setInputData(inputData)

        val workManager = WorkManager.getInstance(ctx)
        val workRequest = builder.build()
        // REPLACE cancels work pending under uniqueName and enqueues this request instead.
        workManager.enqueueUniqueWork(
            uniqueName,
            ExistingWorkPolicy.REPLACE,
            Collections.singletonList(workRequest)
        )
    }

    /**
     * Example: at 10:30 for hour 10 the elapsed 1,800,000 ms lies in range, so it returns false
     * and the reminder is posted.
     */
    private fun isDelayTooMuch(hourExecute: Int): Boolean {
        AppLogger.logger.log("isDelayTooMuch: hourExecute $hourExecute")

        val currentTime = Calendar.getInstance()
        val targetTime = Calendar.getInstance()
        targetTime[Calendar.HOUR_OF_DAY] = hourExecute
        targetTime[Calendar.MINUTE] = 0
        targetTime[Calendar.SECOND] = 0
        targetTime[Calendar.MILLISECOND] = 0

        // Not too late only within the first hour after the target time
        val passedMillis = currentTime.timeInMillis - targetTime.timeInMillis
        return !(passedMillis >= 0L && passedMillis <= 3600000L)
    }
}
