/*
 * Checks that the subscription access use case lets t1 through without any purchase, keeps t2
 * locked, and opens t2 once a monthly subscription purchase is added to billing. Billing is reset
 * first, so a purchase left by an earlier test cannot open t2.
 */
package app.domain.usecase

import android.os.Looper.getMainLooper
import app.data.datasource.RemoteConfigHolder
import app.data.firebase.RemoteConfigRepositoryImpl
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GetSubscriptionAccessStatusUseCaseTest {

    /** Runs [block] off the main thread while the main looper delivers the task listeners. */
    private fun <T> await(block: suspend () -> T): T {
        // The block runs on IO because its task listeners are delivered on the main looper.
        // Blocking the main thread on it would keep them from ever running.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        // Polls every 5 ms and idles the looper on each turn until the deferred completes. This
        // loop has no time limit.
        while (!result.isCompleted) { shadowOf(getMainLooper()).idle(); Thread.sleep(5) }
        return runBlocking { result.await() }
    }

    @Test
    fun subscriptionItemIsLockedUntilAMonthIsBought() {
        BillingStandIn.reset()
        val graph = ContentGraph(RuntimeEnvironment.getApplication())
        val remoteConfig = RemoteConfigRepositoryImpl(RemoteConfigHolder()).apply { init() }
        val useCase = GetSubscriptionAccessStatusUseCase(
            graph.billing, graph.byId, IsFreeLocationUseCase(graph.billing, graph.local, remoteConfig)
        )

        assertTrue(await { useCase.execute("t1") })
        assertFalse(await { useCase.execute("t2") })
        BillingStandIn.addPurchase("month_1", BillingClient.ProductType.SUBS)
        assertTrue(await { useCase.execute("t2") })
    }
}
