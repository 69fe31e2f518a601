/*
 * Handles a failed download by dropping its task entry and deleting the partial file. It then
 * reports the exception to onError and finally resumes the waiting coroutine with that same
 * exception as a failure.
 */
package app.data.datasource

import com.google.android.gms.tasks.OnFailureListener
import fb.a_2
import kotlinx.coroutines.CancellableContinuation
import java.io.File

class DownloadFailureListener(
    private val downloader: ContentDataSource,
    private val fileName: String,
    private val url: String,
    private val file: File,
    private val onError: (Exception) -> Unit,
    private val continuation: CancellableContinuation<Long>
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        a_2.a.a("download: onFailure $it")
        ContentDataSource.removeDownloadTask(downloader, fileName, url)
        file.delete()
        // onError runs before the resume, so the callback sees the error before the awaiting
        // caller does.
        onError(it)
        continuation.resumeWith(Result.failure(it))
    }
}
