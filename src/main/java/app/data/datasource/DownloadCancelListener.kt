/*
 * Handles a cancelled file download by deleting the partly written file and removing the
 * download's entry from the downloader. It then cancels the waiting coroutine rather than resuming
 * it.
 */
package app.data.datasource

import com.google.android.gms.tasks.OnCanceledListener
import fb.a_2
import kotlinx.coroutines.CancellableContinuation
import java.io.File

class DownloadCancelListener(
    private val url: String,
    private val file: File,
    private val downloader: ContentDataSource,
    private val fileName: String,
    private val continuation: CancellableContinuation<Long>
) : OnCanceledListener {
    override fun onCanceled() {
        a_2.a.a("download: onCancel url $url")
        file.delete()
        // Removing the entry makes the progress listener ignore any later snapshots for this url.
        ContentDataSource.removeDownloadTask(downloader, fileName, url)
        continuation.cancel(null)
    }
}
