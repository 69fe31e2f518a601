package app.bookmarks

import androidx.lifecycle.MutableLiveData
import app.base.BaseBookmarkViewModel
import app.domain.usecase.GetBookmarksListUseCase
import domain.base.BaseModel

/**
 * The user's bookmarked courses, lessons, drills and tasks, paired with the subscription flag
 * (every item shows as free with a subscription).
 */
class MainBookmarksViewModel(
    private val getBookmarksListUseCase: GetBookmarksListUseCase
) : BaseBookmarkViewModel() {

    val bookmarksData = MutableLiveData<Pair<List<BaseModel>, Boolean>>()

    suspend fun loadBookmarks() {
        val bookmarks = getBookmarksListUseCase.execute()
        bookmarksData.value = bookmarks to isAnySubscriptionPurchased()
    }

    fun toggleBookmark(id: String, isSelected: Boolean) = onBookmarkChanged(id, isSelected)

    override fun onBookmarkUpdated(id: String, isSelected: Boolean) {
        bookmarksData.value?.let {
            it.first.firstOrNull { item -> item.id == id }?.isBookmarked = isSelected
            bookmarksData.value = it
        }
    }
}
