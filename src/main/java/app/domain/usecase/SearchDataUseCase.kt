package app.domain.usecase

import domain.models.ModelsHolderDomainModel

class SearchDataUseCase(
    private val  getCoursesListUseCase: GetCoursesListUseCase,
    private val  getLessonsListUseCase: GetLessonsListUseCase,
    private val  getDrillsListUseCase: GetDrillsListUseCase,
    private val  resultsUseCase: GetTasksListUseCase,
) {
    /**
     * All four lists are loaded in full before filtering.
     */
    suspend fun searchData(query: String): ModelsHolderDomainModel {
        val courses = getCoursesListUseCase.execute(false)
        val lessons = getLessonsListUseCase.execute(false)
        val tasks = getDrillsListUseCase.execute(false)
        val results = resultsUseCase.execute()
        
        // Each list keeps entries whose title contains the query, ignoring case. For
        // example, "art" matches "Startup". An empty query keeps every entry, and partners are always
        // empty.
        return ModelsHolderDomainModel(
            coursesList = courses.filter { it.title.contains(query, ignoreCase = true) },
            lessonsList = lessons.filter { it.title.contains(query, ignoreCase = true) },
            drillsList = tasks.filter { it.title.contains(query, ignoreCase = true)  },
            tasksList = results.filter { it.title.contains(query, ignoreCase = true) },
            partnersList = emptyList()
        )
    }
}
