/*
 * Checks, against a local backend server, that a verified feedback purchase gives one feedback
 * credit, and that creating a feedback spends that credit and records the feedback on the account.
 * setUp initializes Firebase, signs in with a Google credential, builds a Gson-backed Retrofit on
 * the started server's URL and creates the auth data source. tearDown stops the server after each
 * test.
 */
package app.data.firebase

import app.data.api.PurchaseApi
import app.data.datasource.AuthDataSource
import app.data.datasource.RestDataSource
import app.telemetry.ScopeHolder
import backend.BackendServer
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.ixvidex.handgun.data.api.entity.PurchaseRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class RestRepositoryTest {
    private lateinit var retrofit: Retrofit
    private lateinit var authDataSource: AuthDataSource

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("tester@example.com", null))
        // BackendServer.start() returns the base URL, so the server has to be running before
        // Retrofit is built on it.
        retrofit = Retrofit.Builder().baseUrl(BackendServer.start())
            .addConverterFactory(GsonConverterFactory.create()).build()
        authDataSource = AuthDataSource("com.example")
    }

    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun sendingAFeedbackUsesUpTheBoughtOne() = runBlocking {
        val repository = RestRepository(RestDataSource(Dispatchers.IO, retrofit), authDataSource, ScopeHolder())
        val token = authDataSource.getAuthTokenRest()
        // Only the product id feedback_1 passes this verifier, so the verify call below succeeds
        // just for that product.
        BackendServer.purchaseVerifier = backend.PurchaseVerifier { _, productId, _ -> productId == "feedback_1" }
        assertTrue(retrofit.create(PurchaseApi::class.java).verify(token, PurchaseRequest("p-1", "feedback_1", 1)).isSuccessful)
        // One verified purchase of feedback_1 gives an amount of exactly 1, which is what makes
        // feedback available.
        assertEquals(1, repository.getFeedbackAmount())
        assertTrue(repository.isFeedbackAvailable())

        repository.createFeedback("d1", "gs://bucket/feedbacks/d1.mp4", "en")

        assertEquals(0, repository.getFeedbackAmount())
        assertFalse(repository.isFeedbackAvailable())
        // The server keys accounts by the bare token, so the Bearer prefix is stripped. single()
        // also fails if zero feedbacks or more than one were recorded.
        val sent = BackendServer.account(token.removePrefix("Bearer "))!!.feedbacks.single()
        assertEquals(listOf("d1", "en", "gs://bucket/feedbacks/d1.mp4"), listOf(sent.itemId, sent.locale, sent.url))
    }
}
