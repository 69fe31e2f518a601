package app.main.helpers

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import kotlin.Pair as EntityLocalizationPair
import app.domain.usecase.OnBookmarkChangedUseCase

/**
 * Holds bookmark state changes so observers can react to them.
 */
class BookmarkEventViewModel(
    val bookmarkUseCase: OnBookmarkChangedUseCase
) : BaseViewModel() {
    /** Last bookmark (id, state) that was changed. */
    val bookmarkEvents = MutableLiveData<EntityLocalizationPair<String, Boolean>>()

    suspend fun updateBookmark(bookmarkId: String, bookmarked: Boolean) =
        bookmarkClickedCoroutine(this, bookmarkId, bookmarked)
}
