package app.data.datasource

import logging.AppLogger
import com.ixvidex.handgun.data.entity.LessonEntity
import com.ixvidex.handgun.data.entity.EducationLocalizationEntity as LessonLocalizationEntity
import com.google.firebase.firestore.Filter
import kotlinx.coroutines.tasks.await

/**
 * Returns each lesson with purchaseType at most 1, paired with its localization for the given
 * language. Query failures are not caught here and reach the caller.
 */
internal suspend fun FirebaseDataSource.getLessonsList(language: String): ArrayList<Pair<LessonEntity, LessonLocalizationEntity>> {
    val logger = AppLogger.logger
    val startTime = System.currentTimeMillis()

    val lessonsDocuments = firestore.collection("lessons")
        // Only lessons with a purchase type up to the free one.
        .where(Filter.lessThanOrEqualTo("purchaseType", 1))
        .get()
        .await()

    // Mapping to entity and localization pairs.
    val lessonsList = arrayListOf<Pair<LessonEntity, LessonLocalizationEntity>>()

    // A document that fails to map, or has no localization for the language, throws inside the try
    // and is logged and skipped.
    for (lessonDocument in lessonsDocuments.documents) {
        try {
            // Map the gotten items by converting them to entity instances.
            val item: LessonEntity? = lessonDocument.toObject(LessonEntity::class.java)
            // The Firestore document id is copied into the entity's id.
            item?.apply {
                this.id = lessonDocument.id
            }
            // Pair the entity with its localization for the requested language.
            lessonsList.add(
                Pair(
                    // Entity.
                    item!!,
                    // Localization.
                    item.localization[language]!!
                )
            )
        } catch (e: Exception) {
            // In case of exception, log the error and the encountered item.
            logger.error("getLessonsList: failed = ${lessonDocument.id}", e)
        }
    }
    logger.info("getLessonsList: time = ${System.currentTimeMillis() - startTime}")
    return lessonsList
}
