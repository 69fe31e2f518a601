/*
 * Suspends the caller until the listener attached to the Google credential sign-in resumes the
 * continuation, then returns true and discards the AuthResult.
 */
package app.data.datasource

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.GoogleAuthCredential
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun AuthDataSource.loginWithGoogleProvider(idToken: String): Boolean {
    suspendCancellableCoroutine<AuthResult> { continuation ->
        val credential = GoogleAuthCredential(idToken, null);
        auth
            .signInWithCredential(credential)
            .addOnCompleteListener(GoogleSignInListener<AuthResult>(continuation))
    }
    // Reached only if the suspension ends without an exception; an exception resumed into the
    // continuation propagates instead.
    return true
}
