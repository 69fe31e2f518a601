/*
 * Returns the cached bookmark id list, or fetches it from Firebase and caches it when nothing is
 * stored.
 */
package app.domain.usecase

import repository.FirebaseRepository
import repository.LocalRepository

class GetUserBookmarksUseCase(private val firebaseRepository: FirebaseRepository, private val localRepository: LocalRepository) {
    suspend fun execute() = (localRepository.getList<String>("BOOKMARKS_COLLECTION") ?: firebaseRepository.getBookmarks().also {
        localRepository.saveList("BOOKMARKS_COLLECTION", it)
    }) as List<String>
}
