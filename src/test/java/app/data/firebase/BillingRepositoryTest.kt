/*
 * Exercises BillingRepository under Robolectric with a signed-in Google user. It is built from
 * BillingDataSource and a PurchaseRepository that talks to the local BackendServer. Catalogue
 * offers come back with fixed prices, and a purchase added through BillingStandIn is checked by
 * its effect on the backend's feedback amount. The await helper idles the main looper while an IO
 * coroutine waits on Firebase tasks.
 */
package app.data.firebase

import android.os.Looper.getMainLooper
import app.data.api.RestApi
import app.data.datasource.AuthDataSource
import app.data.datasource.BillingDataSource
import app.data.datasource.PurchaseDataSource
import app.telemetry.ScopeHolder
import backend.BackendServer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingStandIn
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class BillingRepositoryTest {
    private lateinit var auth: AuthDataSource
    private lateinit var restApi: RestApi
    private lateinit var repository: BillingRepository

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(app)
        BillingStandIn.reset()
        val retrofit = Retrofit.Builder().baseUrl(BackendServer.start()).addConverterFactory(GsonConverterFactory.create()).build()
        restApi = retrofit.create(RestApi::class.java)
        auth = AuthDataSource(app.packageName)
        // The sign-in task is awaited through the looper-idling helper, so the user is signed in
        // before the repositories are built.
        await { auth.auth.signInWithCredential(GoogleAuthProvider.getCredential("buyer@example.com", null)).await() }
        val scopeHolder = ScopeHolder()
        // One ScopeHolder is shared by the purchase repository and the billing data source.
        val purchases = PurchaseRepository(PurchaseDataSource(retrofit), auth, scopeHolder)
        repository = BillingRepository(BillingDataSource(app, scopeHolder, purchases))
    }

    /** Runs [block] off the main thread while the main looper delivers the task listeners. */
    private fun <T> await(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) { shadowOf(getMainLooper()).idle(); Thread.sleep(5) }
        return runBlocking { result.await() }
    }

    /**
     * Reads the user's feedback amount from the REST API with the current token; the !! fails the
     * test on an empty body.
     */
    private fun feedbackAmount() = await { restApi.getFeedbackAmount(auth.getAuthTokenRest()).body()!!.amount }

    @Test
    fun offersComeFromTheCatalogueAndNothingIsOwned() {
        val subscriptions = await { repository.getSubscriptions() }
        assertEquals(listOf("month_1", "month_6", "month_12"), subscriptions.map { it.offerId })
        assertEquals(listOf(4.99, 24.99, 39.99), subscriptions.map { it.price })
        // The first offer is the selected one and the only one without a trial.
        assertEquals(listOf(false, true, true), subscriptions.map { it.isTrial })
        assertEquals(listOf(true, false, false), subscriptions.map { it.isSelected })
        val feedbackOffers = await { repository.getOffers(listOf("feedback_1", "feedback_3", "feedback_5")) }
        assertEquals(listOf(9.99, 24.99, 34.99), feedbackOffers.map { it.price })
        // selectedIndex follows the number in each product id: feedback_1 gives 1 and feedback_5
        // gives 5.
        assertEquals(listOf(1, 3, 5), feedbackOffers.map { it.selectedIndex })
        assertFalse(await { repository.hasSubscription() })
        assertEquals(emptyList<String>(), await { repository.getPurchaseIds() })
        assertFalse(await { repository.isInAppPurchased("feedback_1") })
    }

    @Test
    fun boughtFeedbackPackIsVerifiedOnTheBackendAndConsumed() {
        assertEquals(0, feedbackAmount())
        BillingStandIn.addPurchase("feedback_3", BillingClient.ProductType.INAPP)
        // After verification the pack is consumed, so no purchase id remains, while the backend
        // credits three feedbacks.
        assertEquals(emptyList<String>(), await { repository.getPurchaseIds() })
        assertEquals(3, feedbackAmount())
    }
}
