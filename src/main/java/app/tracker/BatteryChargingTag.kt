/*
 * Holds the prefixed logging tag named for the battery-charging tracker.
 */
package app.tracker

import app.work.Logger

object BatteryChargingTag {
    val tag = Logger.tagWithPrefix("BatteryChrgTracker")
}
