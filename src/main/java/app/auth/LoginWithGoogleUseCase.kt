/*
 * Signs in with a Google token, returning NoInternet without touching the repository when offline,
 * and otherwise mapping the repository's boolean to Success or Error.
 */
package app.auth

import app.data.AuthRepository
import repository.LocalRepository
import app.model.AuthResult

/**
 * Use case for logging in using a Google account.
 */
class LoginWithGoogleUseCase(
    private val authRepository: AuthRepository,
    private val localRepository: LocalRepository
) {
    suspend fun execute(token: String): AuthResult {
        if (!localRepository.isOnline()) {
            return AuthResult.NoInternet
        }

        val success = authRepository.loginWithGoogle(token)

        return if (success) AuthResult.Success else AuthResult.Error
    }
}
