package app.domain.usecase

import domain.models.LessonDomainModel
import repository.LocalRepository

/** If get from local repository fails try to fetch new data from database */
class GetLessonByIdUseCase(private val getLessonsListUseCase: GetLessonsListUseCase,
                           private val getCourseUseCase: GetLanguageUseCase,
                           private val localRepository: LocalRepository) {

    suspend fun execute(lessonId: String, forceRefresh: Boolean): LessonDomainModel {
        var lesson: LessonDomainModel?
        getLessonsListUseCase.execute(forceRefresh).let { lessons ->
            lesson = lessons.find { it.id == lessonId }
        }
        if (lesson == null) { //try to fetch one more time if it's null
            val lang = getCourseUseCase.getLanguage().code
            // The key must match the one GetLessonsListUseCase caches under, so that the forced
            // reload misses the cache and rebuilds from Firebase.
            localRepository.remove("lessons_$lang")
            lesson = getLessonsListUseCase.execute(true).find {
                it.id == lessonId
            }
        }
        // Still missing after the second load means an unknown id, reported as
        // NullPointerException.
        return lesson ?: throw NullPointerException("Can't find model by id $lessonId")
    }
}
