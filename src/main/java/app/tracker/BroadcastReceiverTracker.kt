/*
 * Base for constraint trackers fed by system broadcasts. startTracking registers a single receiver
 * on the application context with the subclass's filter, and stopTracking unregisters it. Each
 * broadcast is passed to onBroadcastReceived, where a subclass can read the intent and report
 * through setState.
 */
package app.tracker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.dispatch.DispatcherProvider
import app.work.Logger

internal abstract class BroadcastReceiverTracker<T> (
    context: Context,
    taskExecutor: DispatcherProvider
) : ConstraintTracker<T>(context, taskExecutor) {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onBroadcastReceived(intent)
        }
    }

    override fun startTracking() {
        Logger.getLogger().debug(
            BroadcastReceiverTag.tag, "${javaClass.simpleName}: registering receiver"
        )
        appContext.registerReceiver(receiver, createIntentFilter())
    }

    override fun stopTracking() {
        Logger.getLogger().debug(
            BroadcastReceiverTag.tag, "${javaClass.simpleName}: unregistering receiver"
        )
        // Start and stop must pair, because unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        appContext.unregisterReceiver(receiver)
    }

    abstract fun onBroadcastReceived(intent: Intent)

    abstract fun createIntentFilter(): IntentFilter
}
