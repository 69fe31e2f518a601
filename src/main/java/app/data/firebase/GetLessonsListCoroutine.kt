/*
 * Fetches the lessons for one localization on the data source's dispatcher and maps each pair of
 * stored entity and localized data into a LessonDomainModel. Unlike the drill and task mappings,
 * no videos or audio mapping are carried over, and the lesson keeps the id of its drills list.
 */
package app.data.firebase

import app.data.datasource.getLessonsList
import logging.AppLogger
import app.telemetry.EntityMapper
import domain.types.AccessState
import domain.types.ContentType
import domain.types.PurchaseType
import domain.models.LessonDomainModel
import kotlinx.coroutines.withContext
import java.util.Date

class GetLessonsListCoroutine(
    private val repository: FirebaseRepository,
    private val localization: String
) {
    suspend operator fun invoke(): List<LessonDomainModel> {
        val dataSource = repository.dataSource
        AppLogger.bridge.log("getLessonsList: localization $localization")
        val entities = withContext(dataSource.defaultDispatcher) {
            dataSource.getLessonsList(localization)
        }
        return entities.map { entityPair ->
            val entity = entityPair.first
            // Only the title and description are taken from the localized half of the pair.
            val localData = entityPair.second

            // Access, content and purchase ints are positions in each enum's values(), so they
            // must lie within its range; a missing created or updated date becomes Date(0).
            LessonDomainModel(
                entity.id,
                localData.title,
                localData.description,
                entity.imagePreviews,
                EntityMapper.toTechnicalInfo(entity.technicalInfo),
                entity.videoPreview,
                entity.audioPreview,
                entity.duration,
                AccessState.values()[entity.accessState],
                entity.recommendedListId,
                ContentType.values()[entity.contentType],
                PurchaseType.values()[entity.purchaseType],
                entity.purchaseId,
                entity.createdDate?.toDate() ?: Date(0),
                entity.updatedDate?.toDate() ?: Date(0),
                entity.drillsListId
            )
        }
    }
}
