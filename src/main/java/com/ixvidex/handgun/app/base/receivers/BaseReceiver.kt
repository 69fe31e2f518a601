package com.ixvidex.handgun.app.base.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager

/**
 * Injecting base of TimeChangeReceiver, in the form of the injecting activity bases: the first
 * onReceive has the application component inject the receiver.
 */
abstract class BaseReceiver : BroadcastReceiver() {

    @Volatile
    private var injected = false
    private val injectedLock = Any()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (!injected) {
            synchronized(injectedLock) {
                if (!injected) {
                    (BroadcastReceiverComponentManager.generatedComponent(context) as Injector)
                        .injectTimeChangeReceiver(this as TimeChangeReceiver)
                    injected = true
                }
            }
        }
    }

    /** Implemented by the application component. */
    interface Injector {
        fun injectTimeChangeReceiver(timeChangeReceiver: TimeChangeReceiver)
    }
}
