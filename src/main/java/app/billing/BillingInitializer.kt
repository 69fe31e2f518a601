/*
 * Sets up billing support: it checks that the Play Billing Purchase class can be loaded, then
 * creates or fetches the BillingClientManager singleton under a lock on its Helper. If the
 * Helper's connection flag is set, it either connects with a BillingConnectTask carrying a
 * PendingPurchaseCallback or queues a DownloadContinuation to run once connected. Throwables are
 * caught and passed to FensaTixRegistry.reportFailure, and a shielded class or object makes the
 * guarded step be skipped. clearCache gives the Helper's purchase cache and the manager's product
 * cache to PurchaseLogManager for persisting, then empties the purchase cache.
 */
package app.billing

import android.content.Context
import app.fensatix.FensaTixRegistry
import app.tasks.BillingConnectTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object BillingInitializer {
    @JvmStatic
    fun initialize(context: Context) {
        // Returns without doing any work when the registry shields this object; the same guard
        // comes before each later access to BillingClientManager.
        if (FensaTixRegistry.isShielded(BillingInitializer::class.java)) return
        try {
            // Check if Billing Client classes are available
            if (ReflectionUtils.findClass("com.android.billingclient.api.Purchase") == null) return

            // Create the billing client only once, guarded by the companion lock
            val billingClientManager = synchronized(BillingClientManager.Helper) {
                // The initialized flag is read and set inside one synchronized block, so two
                // concurrent callers cannot both run Helper.initialize; the second sees true and
                // only calls getInstance.
                var initialized: AtomicBoolean? = null
                if (!FensaTixRegistry.isShielded(BillingClientManager::class.java)) {
                    try {
                        initialized = BillingClientManager.initialized
                    } catch (e: Throwable) {
                        FensaTixRegistry.reportFailure(BillingClientManager::class.java, e)
                    }
                }
                if (initialized!!.get()) {
                    BillingClientManager.getInstance()
                } else {
                    // Helper.initialize runs before the flag is set, so if it throws, the flag
                    // stays false and the outer catch reports the failure; a later call tries the
                    // initialization again.
                    BillingClientManager.Helper.initialize(context)
                    var initializedFlag: AtomicBoolean? = null
                    if (!FensaTixRegistry.isShielded(BillingClientManager::class.java)) {
                        try {
                            initializedFlag = BillingClientManager.initialized
                        } catch (e: Throwable) {
                            FensaTixRegistry.reportFailure(BillingClientManager::class.java, e)
                        }
                    }
                    initializedFlag!!.set(true)
                    BillingClientManager.getInstance()
                }
            }

            // getInstance can yield null, and then nothing is connected or queued.
            if (billingClientManager == null) return

            // Connection work starts only when the Helper's connection flag reads true; otherwise
            // initialize ends after the manager is obtained.
            if (BillingClientManager.Helper.connectionFlag().get()) {
                // canQueryHistory decides between connecting now, with a task that carries 2, the
                // manager and a PendingPurchaseCallback, and registering a DownloadContinuation
                // through runOnConnect.
                if (PurchaseLogManager.canQueryHistory()) {
                    val callback = PendingPurchaseCallback()
                    if (!FensaTixRegistry.isShielded(billingClientManager)) {
                        try {
                            billingClientManager.connect(BillingConnectTask(2, billingClientManager, callback))
                        } catch (e: Throwable) {
                            FensaTixRegistry.reportFailure(billingClientManager, e)
                        }
                    }
                } else {
                    billingClientManager.runOnConnect(DownloadContinuation())
                }
            }

        } catch (e: Throwable) {
            // Failures from any step above are reported here instead of reaching the caller.
            FensaTixRegistry.reportFailure(BillingInitializer::class.java, e)
        }
    }

    fun clearCache() {
        if (FensaTixRegistry.isShielded(this)) return
        try {
            val purchaseCache = BillingClientManager.Helper.purchaseCache()
            // Stays null if the class is shielded or reading the field fails, and persistCache
            // then receives null for the product cache.
            var productCache: ConcurrentHashMap<*, *>? = null
            if (!FensaTixRegistry.isShielded(BillingClientManager::class.java)) {
                try {
                    productCache = BillingClientManager.productCache
                } catch (e: Throwable) {
                    FensaTixRegistry.reportFailure(BillingClientManager::class.java, e)
                }
            }
            // Persisting comes before clearing. If persistCache throws, the catch skips clear(),
            // so the purchase cache keeps its entries.
            PurchaseLogManager.persistCache(purchaseCache, productCache)
            BillingClientManager.Helper.purchaseCache().clear()
        } catch (e: Throwable) {
            FensaTixRegistry.reportFailure(this, e)
        }
    }
}
