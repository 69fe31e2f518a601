/*
 * Loads the bookmark count through the use case and stores it in bookmarksCount.
 */
package app.main.helpers

import logging.AppLogger

suspend fun bookmarksCountCoroutine(viewModel: MainViewModel) {
    val bookmarks = viewModel.getBookmarksCountUseCase.execute()
    AppLogger.log("getBookmarksCount: execute")
    viewModel.bookmarksCount.value = bookmarks
}
