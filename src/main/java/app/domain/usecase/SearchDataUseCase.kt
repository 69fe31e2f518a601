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
        
        // Each list keeps entries whose name or title contains the query, ignoring case. For
        // example, "art" matches "Startup". An empty query keeps every entry, and user is always
        // empty.
        return ModelsHolderDomainModel(
            courses = courses.filter { it.name.contains(query, ignoreCase = true) || it.title.contains(query, ignoreCase = true) },
            lessons = lessons.filter { it.name.contains(query, ignoreCase = true) || it.title.contains(query, ignoreCase = true) },
            tasks = tasks.filter { it.name.contains(query, ignoreCase = true) || it.title.contains(query, ignoreCase = true)  },
            results = results.filter { it.name.contains(query, ignoreCase = true) || it.title.contains(query, ignoreCase = true) },
            user = emptyList()
        )
    }
}
