package app.tracker

import app.work.Logger

/**
 * Log tag for the storage-not-low tracker; built once, then reused by every logging call.
 */
object StorageNotLowTag {
    val tag = Logger.tagWithPrefix("StorageNotLowTracker")
}
