package app.data.firebase

import app.data.datasource.FetchUserBookmarksCoroutine
import kotlinx.coroutines.withContext

class GetUserBookmarksCoroutine(
    private val repository: FirebaseRepository
) {
    /**
     * Runs the fetch on the IO dispatcher and returns its result untyped as Any?.
     */
    suspend operator fun invoke(): Any? {
        val dataSource = repository.dataSource
        return withContext(dataSource.ioDispatcher) {
            FetchUserBookmarksCoroutine(dataSource)()
        }
    }
}
