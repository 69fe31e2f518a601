/*
 * Sends questionnaire answers through QuestionnaireDataSource to the local BackendServer and
 * checks that the account behind the auth token stored exactly those answers.
 */
package app.data.datasource

import backend.BackendServer
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.ixvidex.handgun.data.api.entity.QuestionnaireAnswerRequest
import com.ixvidex.handgun.data.api.entity.QuestionnaireAnswersRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class QuestionnaireDataSourceTest {

    /**
     * Stops the server that the test started.
     */
    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun answersReachTheBackend() = runBlocking {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        // The signed-in Google user is what lets AuthDataSource produce a REST token for the
        // request.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("tester@example.com", null))
        val retrofit = Retrofit.Builder().baseUrl(BackendServer.start())
            .addConverterFactory(GsonConverterFactory.create()).build()
        val token = AuthDataSource("com.example").getAuthTokenRest()
        // Two answers keyed "0" and "1": one with a list of choices, one with only an other text.
        val answers = QuestionnaireAnswersRequest(mapOf("0" to QuestionnaireAnswerRequest(listOf("1", "2")), "1" to QuestionnaireAnswerRequest(other = "none")))

        assertEquals(true, QuestionnaireDataSource(Dispatchers.IO, retrofit).sendUserQuestionnaireData(token, answers).getOrNull())
        // The server keeps accounts by the bare token, so the Bearer prefix is stripped before the
        // lookup.
        assertEquals(answers, BackendServer.account(token.removePrefix("Bearer "))!!.answers)
    }
}
