/*
 * On upload failure, calls a() on the reference and sets the path's entry in uploadTasks to null.
 * It then passes the exception to onError and throws that same exception into the waiting
 * coroutine, so the error reaches both the callback and the suspended caller.
 */
package app.data.datasource

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.CancellableContinuation
import logging.AppLogger
import kotlin.coroutines.resumeWithException

internal class UploadFailureHandler(
    private val reference: StorageReference,
    private val downloader: ContentDownloader,
    private val path: String,
    private val onError: (Exception) -> Unit,
    private val continuation: CancellableContinuation<String>
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        AppLogger.log("upload: onFailure $e")
        reference.a()
        downloader.uploadTasks[path] = null
        onError.invoke(e)
        continuation.resumeWithException(e)
    }
}
