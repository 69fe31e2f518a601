package app.data.datasource

import logging.AppLogger
import com.ixvidex.handgun.data.entity.TaskEntity
import com.ixvidex.handgun.data.entity.TaskLocalizationEntity
import kotlinx.coroutines.tasks.await

internal suspend fun FirebaseDataSource.getTasksList(language: String): ArrayList<Pair<TaskEntity, TaskLocalizationEntity>> {
    val logger = AppLogger.logger
    val startTime = System.currentTimeMillis()

    // No filter is applied, so every task document is read.
    val tasksDocuments = firestore.collection("tasks")
        .get()
        .await()

    // Mapping to entity and localization pairs.
    val tasksList = arrayListOf<Pair<TaskEntity, TaskLocalizationEntity>>()

    // A task with no localization for the language throws at the !! and is skipped through the
    // catch.
    for (taskDocument in tasksDocuments.documents) {
        try {
            // Map the gotten items by converting them to entity instances.
            val item: TaskEntity? = taskDocument.toObject(TaskEntity::class.java)
            item?.apply {
                this.id = taskDocument.id
            }
            // Pair the entity with its localization for the requested language.
            tasksList.add(
                Pair(
                    // Entity.
                    item!!,
                    // Localization.
                    item.localization[language]!!
                )
            )
            // Title and description are logged at info level for every task that maps.
            logger.info("getTasksList: id = ${item.id} title = ${item.localization[language]?.title}")
            logger.info("getTasksList: id = ${item.id} description = ${item.localization[language]?.description}")
        } catch (e: Exception) {
            // In case of exception, log the error and the encountered item.
            logger.error("getTasksList: failed = ${taskDocument.id}", e)
        }
    }
    logger.info("getTasksList: time = ${System.currentTimeMillis() - startTime}")
    return tasksList
}
