/*
 * Loads a course's lessons from a local cache keyed by its language code and falls back to a
 * remote fetch when the cache is missing or incomplete. After a remote fetch, the lessons are
 * sorted and saved to the cache, and then progress info and drills are attached to the in-memory
 * list. When forceRefresh is true, bookmark flags are recomputed from the user's id list on each
 * call, whether the lessons came from the cache or from the remote fetch.
 */
package app.domain.usecase

import comparators.LessonComparator
import domain.models.LessonDomainModel
import repository.FirebaseRepository
import repository.LocalRepository

class GetLessonsListUseCase(private val firebaseRepository: FirebaseRepository,
                            private val localRepository: LocalRepository,
                            private val getCompletedLessonIdsUseCase: GetUserBookmarksUseCase,
                            private val getProgressInfoMapUseCase: GetProgressInfoMapUseCase,
                            private val getDrillsListUseCase: GetDrillsListUseCase,
                            private val getCourseUseCase: GetLanguageUseCase) {

    /** forceRefresh - reload completed lesson ids. */
    suspend fun execute(forceRefresh: Boolean): List<LessonDomainModel> {
        //1.Base data
        val course = getCourseUseCase.getLanguage()
        val key = "lessons_${course.code}"
        var items = localRepository.getList<LessonDomainModel>(key)

        // A cached list counts as incomplete when its first lesson has null drills. An empty
        // cached list also has no first lesson, so it always triggers a remote fetch.
        if (items == null || items.firstOrNull()?.drills == null) {
            items = firebaseRepository.getLessons(course.code).sortedWith(LessonComparator)
            localRepository.saveList(key, items)

            val allProgress = getProgressInfoMapUseCase.execute()
            for ((id, progress) in allProgress) {
                // Only progress ids starting with "l" are matched against lessons, and ids with no
                // matching lesson are ignored.
                if (!id.startsWith("l")) continue
                items.find { it.id == id }?.progressInfo = progress
            }
            val drills = getDrillsListUseCase.execute(false)
            items.forEach { lesson ->
                val drillsFromLesson = lesson.drillsListId.mapNotNull { id ->
                    val drill = drills.find { it.id == id }
                    // Each drill found is tagged with its owning lesson's id in extraText, and
                    // drill ids with no match are dropped by mapNotNull.
                    drill?.extraText = lesson.id
                    drill
                }
                lesson.drills = drillsFromLesson
            }
        }

        // Without forceRefresh, the isBookmarked values are returned as they are.
        if (!forceRefresh) return items
        //2.User progress data, checks "forceRefresh == true"
        val completedLessonIds = getCompletedLessonIdsUseCase.execute()
        // An empty id list clears every flag. Otherwise flags are cleared, then set to true for
        // the listed ids.
        if (completedLessonIds.isEmpty()) {
            items.forEach { it.isBookmarked = false }
        } else {
            items.forEach { it.isBookmarked = false }
            for (lessonId in completedLessonIds) {
                if (!lessonId.startsWith("l")) continue
                val lesson = items.find { it.id == lessonId }
                lesson?.isBookmarked = true
            }
        }
        return items
    }
}
