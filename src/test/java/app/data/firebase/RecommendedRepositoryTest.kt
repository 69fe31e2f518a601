/*
 * Runs RecommendedRepository against the local BackendServer, which is loaded with the sample
 * content JSON from resources, while a Google user is signed in for the token. A known item
 * returns its recommended items mapped to id, type and title. An unknown item makes the call throw
 * RestApiException.
 */
package app.data.firebase

import app.data.datasource.AuthDataSource
import app.data.datasource.RecommendedDataSource
import app.telemetry.ScopeHolder
import backend.BackendServer
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.ixvidex.handgun.data.exception.RestApiException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import types.ItemType

@RunWith(RobolectricTestRunner::class)
class RecommendedRepositoryTest {
    private lateinit var repository: RecommendedRepository

    @Before
    fun setUp() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        // The signed-in user supplies the token that AuthDataSource sends with the request.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("tester@example.com", null))
        // The resource is looked up relative to FirebaseFirestore's class, so the file sits under
        // that package path in the test resources.
        val content = FirebaseFirestore::class.java.getResourceAsStream("sample-data.json")!!.reader().readText()
        val retrofit = Retrofit.Builder().baseUrl(BackendServer.start(content))
            .addConverterFactory(GsonConverterFactory.create()).build()
        repository = RecommendedRepository(RecommendedDataSource(retrofit), AuthDataSource("com.example"), ScopeHolder())
    }

    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun recommendsTheItemsListedUnderTheItem() = runBlocking {
        // In the sample content task t1 lists drill d1.
        val item = repository.getRecommended("t1", false, "en").single()
        assertEquals(listOf("d1", ItemType.Drill, "Dry grip"), listOf(item.id, item.type, item.title))
    }

    @Test(expected = RestApiException::class)
    fun anUnknownItemFails(): Unit = runBlocking {
        // x1 is absent from the sample content, so the backend's error response surfaces as
        // RestApiException.
        repository.getRecommended("x1", false, "en")
    }
}
