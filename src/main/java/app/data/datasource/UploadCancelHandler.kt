/*
 * On upload cancellation, calls a() on the storage reference and sets the path's entry in
 * uploadTasks to null, keeping the key. It then cancels the waiting coroutine with no cause.
 */
package app.data.datasource

import com.google.android.gms.tasks.OnCanceledListener
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.CancellableContinuation
import logging.AppLogger
import java.io.File

internal class UploadCancelHandler(
    private val downloader: ContentDownloader,
    private val reference: StorageReference,
    private val file: File,
    private val path: String,
    private val continuation: CancellableContinuation<String>
) : OnCanceledListener {

    override fun onCanceled() {
        AppLogger.log("upload: onCancel file $file")
        reference.a()
        downloader.uploadTasks[path] = null
        continuation.cancel(null)
    }
}
