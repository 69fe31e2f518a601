package app.auth

import app.data.AuthRepository
import app.data.EmailStore
import repository.LocalRepository
import app.model.AuthResult

/**
 * Use case for sending a sign-in link to the given email; the email is stored on success.
 */
class SendEmailLinkToUserUseCase(
    private val authRepository: AuthRepository,
    private val localRepository: LocalRepository,
    private val preferenceRepository: EmailStore
) {
    suspend fun execute(email: String): AuthResult {
        // The online check runs before any request, so offline use never sends a link.
        if (!localRepository.isOnline()) {
            return AuthResult.NoInternet
        }

        val success = authRepository.sendEmailLink(email)

        if (success) {
            // The email is stored only after success, so the login step can find it.
            preferenceRepository.saveEmail(email)
        }

        return if (success) AuthResult.Success else AuthResult.Error
    }
}
