package app.tracker

import app.work.Logger

/**
 * Log tag for the constraint tracker base class, built once when first used.
 */
object ConstraintTrackerTag {
    val tag = Logger.tagWithPrefix("ConstraintTracker")
}
