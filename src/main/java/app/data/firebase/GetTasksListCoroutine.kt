/*
 * Fetches the tasks for one localization on the data source's dispatcher and maps each pair of
 * stored entity and localized data into a TaskDomainModel. Besides the fields a drill carries,
 * apart from its item type, a task adds level, target of task, distance, shot count, time and
 * target. All of these extra fields come from the localized half.
 */
package app.data.firebase

import app.data.datasource.getTasksList
import logging.AppLogger
import app.telemetry.EntityMapper
import domain.types.AccessState
import domain.types.ContentType
import domain.types.PurchaseType
import domain.models.TaskDomainModel
import kotlinx.coroutines.withContext
import java.util.Date

class GetTasksListCoroutine(
    private val repository: FirebaseRepository,
    private val localization: String
) {
    suspend operator fun invoke(): List<TaskDomainModel> {
        val dataSource = repository.dataSource
        AppLogger.bridge.log("getTasksList: localization $localization")
        val entities = withContext(dataSource.defaultDispatcher) {
            dataSource.getTasksList(localization)
        }
        return entities.map { entityPair ->
            val entity = entityPair.first
            val localData = entityPair.second

            // Enum ints index values() in declaration order and must be in range, so 0 maps to the
            // first constant. Null dates become Date(0), and the shot count is stored in its
            // string form.
            TaskDomainModel(
                entity.id,
                localData.title,
                localData.description,
                entity.duration,
                entity.imagePreviews,
                EntityMapper.toTechnicalInfo(entity.technicalInfo),
                entity.videoPreview,
                entity.audioPreview,
                AccessState.values()[entity.accessState],
                entity.recommendedListId,
                ContentType.values()[entity.contentType],
                PurchaseType.values()[entity.purchaseType],
                entity.purchaseId,
                entity.createdDate?.toDate() ?: Date(0),
                entity.updatedDate?.toDate() ?: Date(0),
                EntityMapper.toVideos(entity.video),
                EntityMapper.toLongKeyMap(localData.audioMapping),
                localData.level,
                localData.targetOfTask,
                localData.distance,
                localData.qtyShots.toString(),
                localData.time,
                localData.target
            )
        }
    }
}
