/*
 * Loads all partners on the data source's dispatcher and copies each entity into a
 * PartnerDomainModel, with no localization involved.
 */
package app.data.firebase

import app.data.datasource.getPartnersList
import logging.AppLogger
import domain.models.PartnerDomainModel
import kotlinx.coroutines.withContext

class GetPartnersListCoroutine(
    private val repository: FirebaseRepository
) {
    suspend operator fun invoke(): List<PartnerDomainModel> {
        val dataSource = repository.dataSource
        AppLogger.bridge.log("getPartnersList: ")
        val entities = withContext(dataSource.defaultDispatcher) {
            dataSource.getPartnersList()
        }
        // The URL is read from the nested data object, and the entity's order value is passed
        // through unchanged.
        return entities.map { entity ->
            PartnerDomainModel(
                entity.id,
                entity.name,
                entity.data.url,
                entity.imagePreviews,
                entity.order
            )
        }
    }
}
