/*
 * Holds the prefixed logging tag that BroadcastReceiverTracker uses for registration messages.
 */
package app.tracker

import app.work.Logger

object BroadcastReceiverTag {
    val tag = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
}
