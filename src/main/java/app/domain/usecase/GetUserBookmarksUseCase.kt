package app.domain.usecase

import app.domain.repositories.FirebaseRepository
import app.domain.repositories.LocalRepository

class GetUserBookmarksUseCase(private val firebaseRepository: FirebaseRepository, private val localRepository: LocalRepository) {
    /**
     * Local cache wins; on a miss the remote list is fetched and cached for later calls.
     */
    suspend fun execute() = (localRepository.getList("BOOKMARKS_COLLECTION") ?: firebaseRepository.getBookmarks().also {
        localRepository.saveList("BOOKMARKS_COLLECTION", it)
    }) as List<String>
}
