/*
 * Gives the courses for the current language, taken from local storage when the saved list looks
 * complete, or else fetched from Firebase, saved, and then filled with progress and lessons.
 * Bookmark flags are only recomputed when fromRemote is true.
 */
package app.domain.usecase

import repository.FirebaseRepository
import repository.LocalRepository
import domain.models.CourseDomainModel
import domain.models.LessonDomainModel

class GetCoursesListUseCase(
    private val firebaseRepository: FirebaseRepository,
    private val localRepository: LocalRepository,
    private val getUserBookmarksUseCase: GetUserBookmarksUseCase,
    private val getProgressInfoMapUseCase: GetProgressInfoMapUseCase,
    private val getLessonsListUseCase: GetLessonsListUseCase,
    private val getLanguageUseCase: GetLanguageUseCase
) {
    suspend fun execute(fromRemote: Boolean): List<CourseDomainModel> {
        val courses: List<CourseDomainModel>
        val language = getLanguageUseCase.getLanguage()
        val key = "courses_${language.code}"
        val savedCourses = localRepository.getList<CourseDomainModel>(key)

        // Only the first saved course is checked: a missing, empty or lesson-less saved list leads
        // to a fresh fetch.
        if (savedCourses?.firstOrNull()?.lessons != null) {
            courses = savedCourses
        } else {
            courses = firebaseRepository.getCourses(language.code).sortedBy(CourseDomainModel::order)
            localRepository.saveList(key, courses)

            val getProgressMap = getProgressInfoMapUseCase.execute()
            // Only progress keys starting with c are applied, and keys with no matching course are
            // ignored.
            getProgressMap.forEach { (key, progress) ->
                if (key.startsWith("c")) {
                    courses.firstOrNull { it.id == key }?.progressInfo = progress
                }
            }

            //save lesson to course with extra key
            val lessonsList = getLessonsListUseCase.execute(false)
            // Lessons are the same objects taken from lessonsList, so a lesson listed in courses A
            // and B ends with extraText B in both; ids absent from lessonsList are skipped.
            courses.forEach { course ->
                val tempLessonsList = arrayListOf<LessonDomainModel>()
                course.lessonsListId.forEach { id ->
                    lessonsList.firstOrNull { it.id == id }
                        ?.let {
                            it.extraText = course.id
                            tempLessonsList.add(it)
                        }
                }
                course.lessons = tempLessonsList
            }
        }

        // With fromRemote = false, the bookmark flags are left as they are.
        if (!fromRemote) {
            return courses
        }

        val savedIds = getUserBookmarksUseCase.execute()
        // With no bookmarks, every course is cleared. Otherwise every course is cleared, then
        // the bookmarked courses are set.
        if (savedIds.isEmpty()) {
            courses.forEach { it.isBookmarked = false }
        } else {
            courses.forEach { it.isBookmarked = false }
            // Only ids starting with c can set a flag; ids without a matching course change
            // nothing.
            savedIds.forEach { id ->
                if (id.startsWith("c")) {
                    courses.firstOrNull { it.id == id }?.isBookmarked = true
                }
            }
        }
        return courses
    }
}
