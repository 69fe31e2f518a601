package app.data.datasource

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Tries to log in to Firebase Auth with an email link.
 */
class LoginWithEmailLinkAction(
    private val repository: AuthDataSource,
    private val email: String,
    private val emailLink: String,
) {

    /**
     * Always returns true once resumed. A failed sign-in can only surface as an exception.
     */
    suspend operator fun invoke(): Boolean {
        val activeFirebaseAuth: FirebaseAuth = repository.auth
        // Building the credential inside the block makes an invalid link throw from within this
        // suspension.
        suspendCancellableCoroutine<AuthResult> { cont ->
            // Throws IllegalArgumentException if the link is not a valid email link
            val credential = EmailAuthProvider.getCredentialWithLink(email, emailLink)
            activeFirebaseAuth
                .signInWithCredential(credential)
                .addOnCompleteListener(EmailLoginListener(cont))
        }
        return true
    }
}
