/*
 * On upload success, sets the path's entry in uploadTasks to null and resumes the waiting
 * coroutine with reference.toString(). The result is the storage reference's text form, not a
 * download url. file is used only for the log line.
 */
package app.data.datasource

import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import kotlinx.coroutines.CancellableContinuation
import logging.AppLogger
import java.io.File
import kotlin.coroutines.resume

internal class UploadSuccessHandler(
    private val downloader: ContentDownloader,
    private val reference: StorageReference,
    private val file: File,
    private val path: String,
    private val continuation: CancellableContinuation<String>
) : (UploadTask.TaskSnapshot) -> Unit {

    override fun invoke(taskSnapshot: UploadTask.TaskSnapshot) {
        AppLogger.log("upload: onSuccess file $file")
        downloader.uploadTasks[path] = null
        continuation.resume(reference.toString())
    }
}
