/*
 * Fetches the courses whose purchaseType is at most 1 from Firestore and pairs each with its
 * localization for the configured language, returning the pairs. Entries that fail to parse or
 * lack that language are logged and skipped, so the list may be shorter than the query result or
 * empty.
 */
package app.data.datasource

import com.ixvidex.handgun.data.entity.CourseEntity
import com.ixvidex.handgun.data.entity.EducationLocalizationEntity
import kotlinx.coroutines.tasks.await
import logging.AppLogger

class GetCoursesListCoroutine(
    private val dataSource: FirebaseDataSource,
    private val language: String,
) {
    suspend operator fun invoke(): ArrayList<Pair<CourseEntity, EducationLocalizationEntity>> {
        val loadListTime = System.currentTimeMillis()
        val documentSnapshots = dataSource
            .firestore
            .collection("courses")
            .whereLessThanOrEqualTo(
                "purchaseType",
                1, // free purchase type
            )
            .get()
            .await()
        val list = arrayListOf<Pair<CourseEntity, EducationLocalizationEntity>>()
        documentSnapshots.documents.forEach { snap ->
            try {
                val course = snap.toObject(CourseEntity::class.java)
                // A null course skips this and then throws at the !! below, landing in the catch.
                course?.id = snap.id
                list.add(
                    Pair(
                        course!!,
                        course.localization[language]!!
                    )
                )
            } catch (e: Exception) {
                AppLogger.e("getCoursesList: failed = ${snap.id}", e)
            }
        }
        AppLogger.log("getCoursesList: time = ${System.currentTimeMillis() - loadListTime}")
        return list
    }
}
