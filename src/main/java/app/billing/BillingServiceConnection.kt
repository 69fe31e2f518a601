/*
 * Receives the binding to the in-app billing service. When the service connects, it turns the
 * binder into a service interface by calling IInAppBillingService$Stub.asInterface through
 * BillingReflection, then stores the result in BillingProxy.cachedBillingService. A shielded
 * BillingReflection or a failed call stores null.
 */
package app.billing

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.core.ExecutorHolder
import app.fensatix.FensaTixRegistry

internal class BillingServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        val context = ExecutorHolder.context
        var billingService: Any? = null
        if (!FensaTixRegistry.isShielded(BillingReflection::class.java)) {
            try {
                billingService = BillingReflection.invokeMethod(
                    context,
                    "com.android.vending.billing.IInAppBillingService${'$'}Stub",
                    "asInterface",
                    null,
                    arrayOf<Any?>(service)
                )
            } catch (e: Throwable) {
                FensaTixRegistry.reportFailure(BillingReflection::class.java, e)
            }
        }
        // Assigned even when null, so a connection whose lookup fails overwrites any service
        // cached earlier.
        BillingProxy.cachedBillingService = billingService
    }

    /**
     * Disconnection leaves the cached service in place.
     */
    override fun onServiceDisconnected(name: ComponentName) {}
}
