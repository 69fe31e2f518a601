/*
 * Returns the stored email, or fetches it from AuthRepository and stores it under "email" when
 * none is stored.
 */
package app.domain.usecase

import app.data.AuthRepository
import repository.LocalRepository

class GetUserEmailUseCase(private val authRepository: AuthRepository, private val localRepository: LocalRepository) {
    suspend fun execute() = localRepository.getString(
        "email") ?: authRepository.getEmail().also { localRepository.saveString("email", it) }
}
