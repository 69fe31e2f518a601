/*
 * Returns the progress map from local storage and fetches it from Firebase and stores it only when
 * the local read returns null, so an empty stored map is returned as is.
 */
package app.domain.usecase

import domain.models.ProgressInfoDomainModel
import repository.FirebaseRepository
import repository.LocalRepository

class GetProgressInfoMapUseCase(private val firebaseRepository: FirebaseRepository,
                                private val localRepository: LocalRepository) {

    suspend fun execute(): Map<String, ProgressInfoDomainModel> {
        var allProgress = localRepository.getProgressInfoMap()
        if (allProgress == null) {
            allProgress = firebaseRepository.getProgressInfoMap()
            localRepository.saveProgressInfoMap(allProgress)
        }
        return allProgress
    }
}
