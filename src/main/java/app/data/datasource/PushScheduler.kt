/*
 * Schedules one-time WorkManager jobs to start shortly after a target hour and keeps a separate
 * in-memory cache of strings. Jobs are enqueued under a unique name with REPLACE, so a pending job
 * with the same name is swapped for the newest one.
 */
package app.data.datasource

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import logging.AppLogger
import app.reminder.HourDelay
import java.util.concurrent.TimeUnit

class PushScheduler(
    val context: Context
) {
    fun executePushNotificationWorker(
        receiveItTime: Int,
        workerClass: Class<out ListenableWorker>,
        tag: String,
        co: String
    ) {
        // Ten extra seconds are added to the wait from HourDelay before the job may start.
        val initialDelay = HourDelay.getMillisUntilHour(receiveItTime) + 10000L
        AppLogger.logger.log("executePushNotificationWorker: delay $initialDelay")

        // The tag reaches the worker as input data under KEY_CLASS_NAME.
        val input = mapOf("KEY_CLASS_NAME" to tag)
        val workRequest =  OneTimeWorkRequest
            .Builder(workerClass)
            .setInputData(Data.Builder().putAll(input).build())
            .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
            .build()
        var work = WorkManager.getInstance(context)
        work.enqueueUniqueWork(co, ExistingWorkPolicy.REPLACE, workRequest)
    }

    /**
     * Values live only in memory for the lifetime of this instance.
     */
    val cache = HashMap<String, Any?>()

    fun putStringToCache(key: String, value: String) {
        AppLogger.logger.log(
            "putStringToCache() called with: key = [$key], value = [$value]"
        )

        cache[key] = value
    }
}
