/*
 * Fetches the drills for one localization and maps each pair of stored entity and localized data
 * into a DrillDomainModel, tagged as ItemType.Drill. The fetch runs on the data source's
 * dispatcher through the data-source class of the same name. That class is imported under an alias
 * so both can be used here. The mapping then runs back on the caller's context once withContext
 * returns.
 */
package app.data.firebase

import app.data.datasource.GetDrillsListCoroutine as FetchDrillsListCoroutine
import logging.AppLogger
import app.telemetry.EntityMapper
import domain.types.AccessState
import domain.types.ContentType
import types.ItemType
import domain.types.PurchaseType
import domain.models.DrillDomainModel
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Suspending function wrapper for fetching drills list.
 */
class GetDrillsListCoroutine(
    private val repository: FirebaseRepository,
    private val localization: String
) {
    suspend operator fun invoke(): List<DrillDomainModel> {
        val dataSource = repository.dataSource
        AppLogger.bridge.log("getDrillsList: localization $localization")
        val entities = withContext(dataSource.defaultDispatcher) {
            FetchDrillsListCoroutine(dataSource, localization)()
        }
        return entities.map { entityPair ->
            val entity = entityPair.first
            // Title, description and audio mapping come from this localized half of the pair;
            // every other field comes from the entity.
            val localData = entityPair.second

            // Enum ints index values() in declaration order, so 2 picks the third constant and an
            // out-of-range value throws. A null created or updated date becomes Date(0), the
            // epoch.
            DrillDomainModel(
                entity.id,
                localData.title,
                localData.description,
                entity.duration,
                entity.imagePreviews,
                EntityMapper.toTechnicalInfo(entity.technicalInfo),
                entity.videoPreview,
                entity.audioPreview,
                ItemType.Drill,
                AccessState.values()[entity.accessState],
                entity.recommendedListId,
                ContentType.values()[entity.contentType],
                PurchaseType.values()[entity.purchaseType],
                entity.purchaseId,
                entity.createdDate?.toDate() ?: Date(0),
                entity.updatedDate?.toDate() ?: Date(0),
                EntityMapper.toVideos(entity.video),
                EntityMapper.toLongKeyMap(localData.audioMapping)
            )
        }
    }
}
