package domain.repository

import app.result.NotifyDownloadStartedResult

/** Tells the backend that the user starts a download; the answer may ask for a sign-out. */
interface DownloadCallback {
    suspend fun registerDownload(downloadItemId: String, size: Long): NotifyDownloadStartedResult<Boolean>
}
