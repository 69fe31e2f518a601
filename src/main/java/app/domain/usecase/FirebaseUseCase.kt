package app.domain.usecase

import app.domain.repositories.FirebaseRepository

/**
 * Only stores the repository; it declares no members of its own.
 */
class FirebaseUseCase(
    private val firebaseRepository: FirebaseRepository
) {

}
