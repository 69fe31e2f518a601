/*
 * Returns the partners cached under "partners" and fetches them from Firebase and caches them only
 * when the cache returns null, so an empty cached list is returned without a fetch.
 */
package app.domain.usecase

import domain.models.PartnerDomainModel
import repository.FirebaseRepository
import repository.LocalRepository

class GetPartnersListUseCase(private val firebaseRepository: FirebaseRepository,
                             private val localRepository: LocalRepository) {

    suspend fun execute(): List<PartnerDomainModel> {
        var partners = localRepository.getList<PartnerDomainModel>("partners")
        if (partners == null) {
            partners = firebaseRepository.getPartners()
            localRepository.saveList("partners", partners)
        }
        return partners
    }
}
