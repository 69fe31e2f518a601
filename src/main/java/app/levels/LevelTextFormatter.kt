/*
 * Builds each part from a string resource and joins duration, levels and locations with " · ".
 */
package app.levels

import android.content.res.Resources
import com.ixvidex.handgun.R
import java.util.concurrent.TimeUnit

/**
 * The stats line of a lesson, drill or tile: duration in minutes, levels and number of locations.
 */
object LevelTextFormatter {

    /**
     * toMinutes truncates: 119999 ms gives 1 minute, and anything under 60000 ms gives 0.
     */
    fun formatDuration(res: Resources, elapsedMillis: Long): String =
        res.getString(R.string.stats_duration, TimeUnit.MILLISECONDS.toMinutes(elapsedMillis))

    fun formatLevels(res: Resources, levels: List<Int>): String =
        res.getString(R.string.stats_levels, levels.joinToString(", "))

    /**
     * The list size both picks the plural form and is the number shown; the location values
     * themselves are not printed.
     */
    fun formatLocations(res: Resources, locations: List<Int>): String =
        res.getQuantityString(R.plurals.stats_locations, locations.size, locations.size)

    fun format(res: Resources, elapsedMillis: Long, levels: List<Int>, locations: List<Int>): String =
        listOf(
            formatDuration(res, elapsedMillis),
            formatLevels(res, levels),
            formatLocations(res, locations)
        ).joinToString(" · ")
}
