package app.main.helpers

import kotlin.Pair as EntityLocalizationPair

/**
 * Stores the new bookmark state, then publishes the (id, state) pair on
 * [BookmarkEventViewModel.bookmarkEvents].
 */
suspend fun bookmarkClickedCoroutine(viewModel: BookmarkEventViewModel, bookmarkId: String, bookmarked: Boolean) {
    viewModel.bookmarkUseCase.execute(bookmarkId, bookmarked)
    // If execute throws, no event is published, so observers only see states that were stored.
    viewModel.bookmarkEvents.value = EntityLocalizationPair(bookmarkId, bookmarked)
}
