/*
 * Completes a download by dropping its task entry and resuming the waiting coroutine with the
 * bytes this task transferred. The count covers only this task, not the earlier parts.
 */
package app.data.datasource

import com.google.firebase.storage.FileDownloadTask
import fb.a_2
import kotlinx.coroutines.CancellableContinuation

class DownloadSuccessListener(
    private val url: String,
    private val downloader: ContentDataSource,
    private val fileName: String,
    private val continuation: CancellableContinuation<Long>,
) : (FileDownloadTask.TaskSnapshot) -> Unit {
    override fun invoke(taskSnapshot: FileDownloadTask.TaskSnapshot) {
        a_2.a.a("download: onSuccess url $url")
        ContentDataSource.removeDownloadTask(downloader, fileName, url)
        continuation.resumeWith(Result.success(taskSnapshot.bytesTransferred))
    }
}
