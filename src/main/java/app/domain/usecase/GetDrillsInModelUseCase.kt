/*
 * Collects the drills that belong to a lesson or course id by finding that model in the lesson or
 * course list and resolving each of its drill ids through GetDrillsListUseCase. Ids starting with
 * "l" are treated as lessons and ids starting with "c" as courses. Any other id yields an empty
 * list.
 */
package app.domain.usecase

import domain.models.DrillDomainModel

class GetDrillsInModelUseCase(
    private val getCoursesListUseCase: GetCoursesListUseCase,
    private val getLessonsListUseCase: GetLessonsListUseCase,
    private val getDrillsListUseCase: GetDrillsListUseCase
) {
    suspend fun execute(id: String): List<DrillDomainModel> {
        val drillsList = mutableListOf<DrillDomainModel>()
        when {
            id.startsWith("l") -> {
                val lessonsListFromCache = getLessonsListUseCase.execute(false)
                // An unknown lesson id returns the empty list instead of failing.
                val model = lessonsListFromCache.firstOrNull { it.id == id } ?: return drillsList
                val drillsTasks = model.drillsListId
                drillsTasks?.forEach { t -> getDrillModelById(t)?.let { drillsList.add(it) } }
            }
            id.startsWith("c") -> {
                val courseListFromCache = getCoursesListUseCase.execute(false)
                val model = (courseListFromCache.find { it.id == id }) ?: return drillsList
                val lessonsTasks = model.lessonsListId
                // a course holds lessons, each lesson holds the drills
                lessonsTasks?.forEach { lessonId ->
                    val lesson = getLessonsListUseCase.execute(false).find { it.id == lessonId }
                    lesson?.drillsListId?.forEach { t -> getDrillModelById(t)?.let { drillsList.add(it) } }
                }
            }
        }
        return drillsList
    }

    /**
     * Fetches the whole drills list on every call and matches by id; it returns null when there is
     * no match, so callers skip missing drills.
     */
    suspend fun getDrillModelById(id: String): DrillDomainModel? {
        return getDrillsListUseCase.execute(false).find { it.id == id }
    }
}
