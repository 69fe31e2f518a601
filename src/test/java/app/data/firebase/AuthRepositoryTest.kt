/*
 * Drives AuthRepository against Firebase Auth under Robolectric and the local BackendServer,
 * covering email-link and Google sign-in, profile creation, push-token saving and sign-out. Sent
 * sign-in links are read back from a temporary file named by the stub.auth.links system property.
 * Repository calls run on an IO coroutine while the test thread idles the main looper, so Firebase
 * task listeners posted there can complete.
 */
package app.data.firebase

import android.os.Looper.getMainLooper
import app.data.datasource.AuthDataSource
import app.data.datasource.UserProfileDataSource
import app.telemetry.EventLogger
import backend.BackendServer
import com.google.firebase.FirebaseApp
import com.ixvidex.handgun.domain.exceptions.AuthFailure
import domain.types.AuthProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    /**
     * The property is set as the test object is built, so it already names this file when setUp
     * creates the auth objects.
     */
    private val links = File.createTempFile("links", ".txt").also { System.setProperty("stub.auth.links", it.path) }
    private lateinit var dataSource: AuthDataSource
    private lateinit var repository: AuthRepository

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(app)
        val retrofit = Retrofit.Builder().baseUrl(BackendServer.start()).addConverterFactory(GsonConverterFactory.create()).build()
        dataSource = AuthDataSource(app.packageName)
        repository = AuthRepository(dataSource, UserProfileDataSource(app, retrofit), EventLogger)
        // Each test starts signed out, whatever the previous test left behind.
        dataSource.auth.signOut()
    }

    /** Runs [block] off the main thread while the main looper delivers the task listeners. */
    private fun <T> await(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        // Polling with short sleeps is needed because blocking the test thread on await alone
        // would stop the main looper from delivering the listeners the block waits for.
        while (!result.isCompleted) { shadowOf(getMainLooper()).idle(); Thread.sleep(5) }
        // The deferred has completed by now, so runBlocking only returns its value or rethrows its
        // exception, which is how assertThrows sees the failures.
        return runBlocking { result.await() }
    }

    /**
     * Looks up the backend account for the current user's token; the !! fails the test when no
     * account exists.
     */
    private fun account() = BackendServer.account(await { dataSource.getAuthTokenRest() }.removePrefix("Bearer "))!!

    private fun signInWithLink(email: String) {
        assertTrue(await { repository.sendEmailLink(email) })
        // Takes the newest line for this address; each line holds the address, a space, then the
        // link.
        val link = links.readLines().last { it.startsWith("$email ") }.substringAfter(' ')
        assertTrue(repository.isEmailLinkValid(link))
        assertTrue(await { repository.loginWithEmailLink(email, link) })
        // A link works only once: after signing in with it, the same link is no longer valid.
        assertFalse(repository.isEmailLinkValid(link))
    }

    @Test
    fun emailLinkSignsInCreatesProfileAndSavesPushToken() {
        signInWithLink("new@example.com")
        assertTrue(repository.isUserExist())
        // providerType 0 is the ordinal of AuthProvider.EMAIL.
        assertEquals(0, account().profile!!.providerType)
        assertTrue(await { repository.saveFcmToken("fcm-1") })
        assertEquals(listOf("fcm-1"), account().pushTokens.values.toList())
    }

    @Test
    fun googleIdTokenSignsInAndCreatesProfile() {
        assertTrue(await { repository.loginWithGoogle("google@example.com") })
        assertEquals("google@example.com", dataSource.auth.currentUser!!.email)
        // 1 is the ordinal of AuthProvider.GOOGLE.
        assertEquals(1, account().profile!!.providerType)
    }

    @Test
    fun signOutReturnsTheProviderOfTheUserThatWasSignedIn() {
        signInWithLink("tester@example.com")
        assertEquals(AuthProvider.EMAIL, await { repository.signOut() })
        assertFalse(repository.isUserExist())
        // A second sign-out with nobody signed in returns null, and saving a push token then
        // fails.
        assertNull(await { repository.signOut() })
        assertFalse(await { repository.saveFcmToken("fcm-2") })
    }

    @Test
    fun badLinksAndTokensDoNotSignIn() {
        assertThrows(IllegalArgumentException::class.java) {
            // A link without an oobCode is rejected as an argument error, while a link with an
            // unknown code becomes an email-login failure.
            await { repository.loginWithEmailLink("new@example.com", "https://auth-site.example?mode=signIn") }
        }
        assertThrows(AuthFailure.EmailLoginException::class.java) {
            await { repository.loginWithEmailLink("new@example.com", "https://auth-site.example?mode=signIn&oobCode=unknown") }
        }
        assertThrows(AuthFailure.GoogleLoginException::class.java) { await { repository.loginWithGoogle("not-an-email") } }
        assertFalse(repository.isUserExist())
    }
}
