/*
 * Exposes its FirebaseRepository publicly and declares no behaviour of its own.
 */
package app.domain.usecase

import repository.FirebaseRepository

class FirebaseUseCase(
    val firebaseRepository: FirebaseRepository
) {

}
