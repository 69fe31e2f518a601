package app.reminder

import logging.AppLogger
import java.util.Calendar

object HourDelay {

    /**
     * Result is in milliseconds and never negative. At 21:30 with hour 20 the target moves to
     * tomorrow, giving 22.5 hours. Exactly at 20:00:00.000 it returns 0.
     */
    fun getMillisUntilHour(hourExecute: Int): Long {

        AppLogger.logger.log("getTimeDiff: hourExecute $hourExecute")

        val currentTime = Calendar.getInstance()
        val targetTime = Calendar.getInstance()

        // Set the target time to desired hour, minute, second
        targetTime[Calendar.HOUR_OF_DAY] = hourExecute
        targetTime[Calendar.MINUTE] = 0
        targetTime[Calendar.SECOND] = 0
        targetTime[Calendar.MILLISECOND] = 0

        // If the target hour has already passed today, schedule it for the next day
        if (targetTime.before(currentTime)) {
            targetTime.add(Calendar.HOUR_OF_DAY, 24) // Add one day to targetTime
        }

        val targetMillis = targetTime.timeInMillis
        val currentMillis = currentTime.timeInMillis

        return targetMillis - currentMillis
    }

}
