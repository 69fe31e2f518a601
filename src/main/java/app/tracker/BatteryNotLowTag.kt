/*
 * Holds the prefixed logging tag named for the battery-not-low tracker.
 */
package app.tracker

import app.work.Logger

object BatteryNotLowTag {
    val tag = Logger.tagWithPrefix("BatteryNotLowTracker")
}
