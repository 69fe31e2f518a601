package app.data.firebase

import app.data.datasource.FunctionsDataSource
import app.data.datasource.NotifyDownloadStartedCoroutine
import app.data.repository.DownloadCallback
import logging.AppLogger
import kotlinx.coroutines.withContext

/**
 * Implementation of DownloadCallback bridging notifying download start.
 */
class DownloadCallbackImpl(
    private val dataSource: FunctionsDataSource
) : DownloadCallback {

    /**
     * Returns only after the notification call has finished. An exception thrown by that call
     * propagates out of withContext to the caller.
     */
    override suspend fun notifyDownloadStarted(downloadItemId: String, size: Long) {
        AppLogger.bridge.log("notifyDownloadStarted() called with: id = [$downloadItemId], size = [$size]")
        
        // Use kotlinx.coroutines to suspend and wait for completion
        withContext(dataSource.ioDispatcher) {
            // The id and size are forwarded unchanged, exactly as logged above.
            NotifyDownloadStartedCoroutine(downloadItemId, size, dataSource)()
        }
    }
}
