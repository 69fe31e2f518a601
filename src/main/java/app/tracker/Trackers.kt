/*
 * Creates one tracker for each of four conditions: battery charging, battery not low, network
 * state and storage not low. All are built with the application context and the same
 * DispatcherProvider, and callers reach them through these fields.
 */
package app.tracker

import android.content.Context
import app.constraints.NetworkState
import app.dispatch.DispatcherProvider

class Trackers(context: Context, taskExecutor: DispatcherProvider) {
    val batteryChargingTracker: ConstraintTracker<Boolean>
    /**
     * The battery-not-low tracker is exposed as its concrete type, unlike the other three.
     */
    val batteryNotLowTracker: BatteryNotLowTracker
    val networkStateTracker: ConstraintTracker<NetworkState>
    val storageNotLowTracker: ConstraintTracker<Boolean>

    init {
        this.batteryChargingTracker = BatteryChargingTracker(
            context.applicationContext, taskExecutor
        )
        this.batteryNotLowTracker = BatteryNotLowTracker(
            context.applicationContext, taskExecutor
        )
        this.networkStateTracker = NetworkStateTracker(
            context.applicationContext, taskExecutor
        )
        this.storageNotLowTracker = StorageNotLowTracker(
            context.applicationContext, taskExecutor
        )
    }
}
