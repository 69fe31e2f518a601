/*
 * Completes an email-link sign-in by pairing the link with the email that
 * SendEmailLinkToUserUseCase stored earlier. The stored email is checked before connectivity, so
 * an offline user with no stored email gets EmailNotFound rather than NoInternet.
 */
package app.auth

import app.data.AuthRepository
import app.data.EmailStore
import repository.LocalRepository
import app.model.AuthResult

/**
 * Use case for logging in using the email link.
 */
class LoginWithEmailLinkUseCase(
    private val authRepository: AuthRepository,
    private val localRepository: LocalRepository,
    private val preferenceRepository: EmailStore
) {
    suspend fun execute(link: String): AuthResult {
        val email = preferenceRepository.getEmail()

        if (email.isNullOrEmpty()) {
            return AuthResult.EmailNotFound
        }

        if (!localRepository.isOnline()) {
            return AuthResult.NoInternet
        }

        val success = authRepository.loginWithEmailLink(email, link)

        if (success) {
            // Saving null clears the email, so a repeated call afterwards returns EmailNotFound
            // until a new link is sent.
            preferenceRepository.saveEmail(null)
        }

        return if (success) AuthResult.Success else AuthResult.Error
    }
}
