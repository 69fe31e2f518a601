/*
 * Wraps Firebase Auth and the Firestore "profiles" collection for the signed-in user, turning
 * callback-based Tasks into suspend calls. getAuthTokenRest builds on getAuthToken. getUserEmail
 * and logOut both read the profile through getUserDoc, which UserDocListener resumes.
 * sendEmailLinkToUser starts the email-link sign-in, and LoginWithEmailLinkAction completes it on
 * the same auth instance.
 */
package app.data.datasource

import android.os.Bundle
import app.telemetry.EventLogger
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.actionCodeSettings
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import domain.types.AuthProvider
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger

class AuthDataSource(private val packageName: String) {

    private val firestore = FirebaseFirestore.getInstance()
    /**
     * Read by LoginWithEmailLinkAction so the link sign-in runs on this instance.
     */
    val auth: FirebaseAuth = FirebaseAuth.getInstance()

    suspend fun getAuthToken(): String? {
        val currentUser = auth.currentUser ?: return null
        // Passing false returns the cached ID token unless it has expired, rather than forcing a
        // refresh; the result is null when no one is signed in.
        return currentUser.getIdToken(false)?.await()?.token
    }

    suspend fun getAuthTokenRest(): String {
        // Gives "Bearer <token>" for an Authorization header; with no user or no token it throws
        // instead of returning null.
        return getAuthToken()?.let {
            "Bearer $it"
        } ?: throw NullPointerException("Can't get auth token!")
    }

    suspend fun getUserDoc(uid: String): DocumentSnapshot {
        AppLogger.log("getUserDoc: $uid")
        return suspendCancellableCoroutine { cont ->
            firestore
                .collection("profiles")
                .document(uid)
                .get().addOnCompleteListener(UserDocListener(cont))
        }
    }

    suspend fun getUserEmail(): String {
        val uid = auth.currentUser?.uid ?: return "null"
        // With no signed-in user or no email field, the literal text "null" is returned, not a
        // Kotlin null.
        val emailFromFire = getUserDoc(uid).getString("email") ?: "null"
        AppLogger.log("getUserEmail: $emailFromFire")
        return emailFromFire
    }

    fun isUserExist(): Boolean {
        val user = auth.currentUser
        val provider = (user != null).toString()
        // Records "true" or "false" so crash reports show whether a user was signed in.
        FirebaseCrashlytics.getInstance().setCustomKey("user_exist", provider)
        AppLogger.log("isUserExist: uid ${user?.uid}")
        return user != null
    }

    suspend fun logOut(): AuthProvider? {
        AppLogger.log("logOut: ")
        // The profile is read while the user is still signed in.
        val providerId: Int? = auth.currentUser?.let { getUserDoc(it.uid).get("providerType", Int::class.java) }
        // Runs whether or not a user existed; if the profile read above throws, this line is not
        // reached.
        auth.signOut()
        EventLogger.logEvent("logout", Bundle())
        var authProvider: AuthProvider? = null
        providerId?.let {
            // Only an index inside the enum is accepted; anything else gives null.
            if (it in 0..AuthProvider.values().size - 1) {
                // The stored integer is an ordinal: providerType 1 maps to
                // AuthProvider.values()[1].
                authProvider = AuthProvider.values()[it]
            }
        }
        return authProvider
    }


    suspend fun sendEmailLinkToUser(email: String): Boolean {
        AppLogger.log("sendEmailLinkToUser() called with: email = [$email]")
        FirebaseCrashlytics.getInstance().setCustomKey("send_email", "start")
        val actionCodeSettings = actionCodeSettings {
            // URL you want to redirect back to.
            url = "https://auth-site.example"
            // This must be true
            handleCodeInApp = true
            // The true argument asks for the app to be installed if it is missing; null sets no
            // minimum version.
            setAndroidPackageName(packageName, true, null)
            setDynamicLinkDomain("login.auth-site.example")
        }
        // A timeout counts as a failed send
        return withTimeoutOrNull(30_000) {
            suspendCancellableCoroutine { cont: CancellableContinuation<Boolean> ->
                auth.sendSignInLinkToEmail(email, actionCodeSettings)
                    .addOnCompleteListener(AuthSendEmailListener(cont))
            }
        } ?: false
    }

}
