/*
 * Applies a bookmark toggle to each place it is kept: Firebase, the local id list, the model
 * object and the stored count. It then publishes the new count on EventBus.
 */
package app.domain.usecase

import repository.FirebaseRepository
import repository.LocalRepository
import com.ixvidex.handgun.domain.eventbus.EventBus

class OnBookmarkChangedUseCase(
    private val firebaseRepository: FirebaseRepository,
    private val localRepository: LocalRepository,
    private val bookmarkCountUseCase: GetBookmarksCountUseCase,
    private val setBookmarkUseCase: GetBaseModelByIdUseCase
) {
    suspend fun execute(id: String, isBookmarked: Boolean) {
        val item = setBookmarkUseCase.getBaseModelById(id, true)
        firebaseRepository.setBookmark(id, isBookmarked)
        // The cached bookmark list, or the stored one when nothing is cached yet.
        val bookmarks = ArrayList(localRepository.getList<String>("BOOKMARKS_COLLECTION") ?: firebaseRepository.getBookmarks())
        // add does not check for duplicates, and remove drops only the first occurrence of the id.
        if (isBookmarked) bookmarks.add(id) else bookmarks.remove(id)
        localRepository.saveList("BOOKMARKS_COLLECTION", bookmarks)
        item.isBookmarked = isBookmarked
        val cnt = bookmarkCountUseCase.execute()
        // The new count comes from the previous count, e.g. 4 becomes 5 on add or 3 on remove,
        // whether or not the id was already in that state.
        val count = if (isBookmarked) cnt + 1 else cnt-1
        localRepository.setBookmarksCount(count)
        EventBus.produceEvent(EventBus.BookmarksCountChangedEvent(count))
    }
}
