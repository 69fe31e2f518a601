/*
 * Reports that a download of one item with a given size has started. It logs the call, then hands
 * it to the functions data source and returns that source's result unchanged.
 */
package app.data.firebase

import app.data.datasource.FunctionsDataSource
import app.data.datasource.notifyDownloadStarted
import app.result.NotifyDownloadStartedResult
import domain.repository.DownloadCallback
import logging.AppLogger
import kotlinx.coroutines.withContext

/**
 * Implementation of DownloadCallback bridging notifying download start.
 */
class DownloadCallbackImpl(
    private val dataSource: FunctionsDataSource
) : DownloadCallback {

    override suspend fun registerDownload(downloadItemId: String, size: Long): NotifyDownloadStartedResult<Boolean> {
        AppLogger.bridge.log("notifyDownloadStarted() called with: id = [$downloadItemId], size = [$size]")
        
        // Use kotlinx.coroutines to suspend and wait for completion
        return withContext(dataSource.defaultDispatcher) {
            // The call runs on the data source's dispatcher, and its NotifyDownloadStartedResult
            // passes straight back to the caller.
            dataSource.notifyDownloadStarted(downloadItemId, size)
        }
    }
}
