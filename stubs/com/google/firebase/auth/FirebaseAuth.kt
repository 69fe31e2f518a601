/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): the sign-in service can't
 * be had and its client is not served. It signs a user in for an e-mail address:
 * - e-mail link: sendSignInLinkToEmail issues "<ActionCodeSettings.url>?mode=signIn&oobCode=<one-time
 *   code>&email=<e-mail>", prints "<e-mail> <link>" on System.out and appends that line to the file
 *   named by the system property `stub.auth.links` (none when unset). isSignInWithEmailLink is true
 *   only for an issued link not used yet; signInWithCredential(EmailAuthProvider.getCredentialWithLink(
 *   email, link)) uses it up and signs in that e-mail.
 * - Google: the id token in GoogleAuthCredential / GoogleAuthProvider.getCredential is the account's
 *   e-mail address itself.
 * - uid: the first 28 hex digits of SHA-256 of the lower-case e-mail (tester@example.com gives
 *   b45081123b1bb04cb138118bd82f, the profile in the Firestore stand-in's sample data).
 * - getIdToken: an unsigned JWT ("alg": "none") whose payload holds sub and user_id (the uid), email,
 *   iat and exp (one hour).
 * The signed-in e-mail and the unused link codes are kept in a properties file: the system property
 * `stub.auth.file`, else stub-auth.properties in the files dir of FirebaseApp's context when FirebaseApp
 * is initialized, else only in memory. The system property `stub.auth.user` = e-mail starts the app
 * with that user signed in.
 */
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Properties
import java.util.UUID

class FirebaseAuth private constructor(private val file: File?) {

    // "user" is the signed-in e-mail, "link.<code>" the e-mail an unused link was sent to.
    private val state = Properties()

    var currentUser: FirebaseUser? = null
        private set

    val uid: String? get() = currentUser?.uid

    init {
        file?.takeIf { it.exists() }?.reader()?.use { state.load(it) }
        System.getProperty("stub.auth.user")?.let { state.setProperty("user", it) }
        currentUser = state.getProperty("user")?.let(::FirebaseUser)
    }

    @Synchronized
    fun signOut() {
        state.remove("user")
        currentUser = null
        save()
    }

    @Synchronized
    fun sendSignInLinkToEmail(email: String, actionCodeSettings: ActionCodeSettings): Task<Void> {
        val code = UUID.randomUUID().toString()
        val url = actionCodeSettings.url
        val link = url + (if ('?' in url) "&" else "?") + "mode=signIn&oobCode=$code&email=" + URLEncoder.encode(email, "UTF-8")
        state.setProperty("link.$code", email)
        save()
        println("$email $link")
        System.getProperty("stub.auth.links")?.let { File(it).appendText("$email $link\n") }
        return Tasks.forResult(null)
    }

    @Synchronized
    fun isSignInWithEmailLink(link: String) = state.containsKey("link.${codeIn(link)}")

    @Synchronized
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val email = when (credential) {
            is EmailAuthCredential -> "link.${codeIn(credential.link)}".let { key ->
                state.getProperty(key)?.takeIf { it.equals(credential.email, ignoreCase = true) }?.also { state.remove(key) }
            }
            is GoogleAuthCredential -> credential.idToken?.takeIf { '@' in it }
            else -> null
        } ?: return Tasks.forException(FirebaseException("The sign-in credential is invalid or has been used."))
        state.setProperty("user", email)
        save()
        currentUser = FirebaseUser(email)
        return Tasks.forResult(AuthResult(currentUser))
    }

    private fun save() {
        file?.writer()?.use { state.store(it, "Firebase Auth stand-in") }
    }

    companion object {
        private val loaded by lazy {
            val appFiles = try { FirebaseApp.getInstance().applicationContext.filesDir } catch (e: IllegalStateException) { null }
            FirebaseAuth(System.getProperty("stub.auth.file")?.let(::File) ?: appFiles?.let { File(it, "stub-auth.properties") })
        }

        @JvmStatic
        fun getInstance(): FirebaseAuth = loaded

        // The one-time code of a link, also inside a link wrapped (encoded) in another.
        private fun codeIn(link: String) = Regex("[?&]oobCode=([^&#]+)").find(URLDecoder.decode(link, "UTF-8"))?.groupValues?.get(1)
    }
}

class FirebaseUser internal constructor(val email: String) {
    val uid: String = MessageDigest.getInstance("SHA-256").digest(email.lowercase().toByteArray())
        .joinToString("") { "%02x".format(it) }.take(28)

    private var token: GetTokenResult? = null
    private var expires = 0L

    /** The cached token unless it expired or [forceRefresh] asks for a new one. */
    @Synchronized
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val now = System.currentTimeMillis() / 1000
        if (forceRefresh || token == null || now >= expires) {
            expires = now + 3600
            val payload = """{"sub":"$uid","user_id":"$uid","email":"$email","iat":$now,"exp":$expires}"""
            token = GetTokenResult(listOf("""{"alg":"none","typ":"JWT"}""", payload).joinToString(".", postfix = ".") {
                Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            })
        }
        return Tasks.forResult(token)
    }
}

class AuthResult internal constructor(val user: FirebaseUser?)

class GetTokenResult internal constructor(val token: String?)
