/*
 * Finds a course by id in the list from GetCoursesListUseCase; on a miss it removes the stored
 * course list for the current language and retries with fromRemote true.
 */
package app.domain.usecase

import repository.LocalRepository
import domain.models.CourseDomainModel

class GetCourseByIdUseCase(
    private val getCoursesListUseCase: GetCoursesListUseCase,
    private val userProvider: GetLanguageUseCase,
    private val localRepository: LocalRepository
) {
    suspend fun execute(id: String, fromRemote: Boolean): CourseDomainModel {
        val coursesList = getCoursesListUseCase.execute(fromRemote)
        return coursesList.firstOrNull { it.id == id }
            ?: run {
                // Uses the same courses_ key format that GetCoursesListUseCase reads; if the id is
                // still absent after the retry, NullPointerException is thrown.
                localRepository.remove("courses_${userProvider.getLanguage().code}")
                getCoursesListUseCase.execute(true).firstOrNull { it.id == id } ?: throw NullPointerException("Can't find model by id $id")
            }
    }
}
