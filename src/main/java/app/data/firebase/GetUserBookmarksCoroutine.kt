package app.data.firebase

import app.data.datasource.getUserBookmarks
import kotlinx.coroutines.withContext

class GetUserBookmarksCoroutine(
    private val repository: FirebaseRepository
) {
    /**
     * Runs the fetch on the data source's dispatcher and returns the bookmarked ids.
     */
    suspend operator fun invoke(): List<String> {
        val dataSource = repository.dataSource
        return withContext(dataSource.defaultDispatcher) {
            dataSource.getUserBookmarks()
        }
    }
}
