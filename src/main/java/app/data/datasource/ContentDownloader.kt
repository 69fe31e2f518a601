/*
 * Downloads a list of Firebase Storage files one at a time into local files, and reports progress
 * over the whole set as bytes and a whole percentage of a caller-given total. downloadFiles
 * suspends on each file until one of its success, failure or cancel listeners resumes it. Each
 * running task is stored under the caller's url key in pendingDownloads. removePendingDownload
 * takes the task out again whichever way it ends. uploadTasks is a per-path map that the upload
 * handler classes set to null when an upload ends.
 */
package app.data.datasource

import android.content.Context
import android.net.Uri
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLogger
import java.io.File
import kotlin.coroutines.resume

class ContentDownloader(
    val context: Context
) {
    val storage: FirebaseStorage = FirebaseStorage.getInstance()

    /**
     * Keyed by the url passed to downloadFiles. Each pair holds a storage file url and its task,
     * so several files of one url can be pending at once.
     */
    val pendingDownloads =
        hashMapOf<String, ArrayList<Pair<String, FileDownloadTask>>>()

    val uploadTasks = hashMapOf<String, UploadTask?>()

    suspend fun downloadFiles(
        url: String,
        urlFiles: List<Pair<String, File>>,
        totalSize: Long,
        onProgress: (Long, Int) -> Unit,
        onError: (Exception) -> Unit
    ) {
        // Sum of bytes from files already finished. It is added to the current file's bytes so
        // progress covers the whole list: with 400 bytes done, 100 sent of the next file and a
        // 1000 total, progress is 50.
        var totalDownloadedBytes: Long = 0
        urlFiles.forEach { (urlFile, lFile) ->
            AppLogger.log("download: urlFile $urlFile totalDownloadedBytes $totalDownloadedBytes")
            // Last percentage reported for this file, reset for each file. Starting at -1 lets a
            // first 0% reach onProgress.
            var currentVal = -1
            AppLogger.log("download: file ${lFile.absolutePath}")
            val storageRef = storage.getReferenceFromUrl(urlFile)
            val downloadTask = storageRef.getFile(Uri.fromFile(lFile))
            pendingDownloads.getOrPut(url) { ArrayList() }.add(urlFile to downloadTask)
            // Success resumes with the file's total byte count, and failure or cancel resumes with
            // -1. That -1 is then added to the running sum.
            val bytesTransferred = suspendCancellableCoroutine<Long> { continuation ->
                downloadTask.addOnProgressListener {
                    val totalBytesTransferredSoFar = it.bytesTransferred
                    AppLogger.log("download: onProgress ${totalBytesTransferredSoFar}")
                    if (downloadTask.isInProgress) {
                        // The ratio uses totalSize as given, so it can pass 100 if the files are
                        // larger than the stated total.
                        val percentageProgress = (it.bytesTransferred + totalDownloadedBytes) / totalSize.toDouble()
                        val newVal = (percentageProgress * 100).toInt()
                        // Only a rise is reported, so many snapshots within the same percent lead
                        // to one callback.
                        if (newVal > currentVal) {
                            onProgress.invoke(totalBytesTransferredSoFar + totalDownloadedBytes, newVal)
                        }
                        currentVal = newVal
                    }
                }
                downloadTask.addOnSuccessListener {
                    AppLogger.log("download: success onComplete totalBytes ${it.totalByteCount}")
                    removePendingDownload(this, url, urlFile)
                    continuation.resume(it.totalByteCount)
                }
                downloadTask.addOnFailureListener {
                    AppLogger.log("error: onFailure ${lFile.absolutePath}")
                    removePendingDownload(this, url, urlFile)
                    onError.invoke(it)
                    // The partial local file is removed after onError has run.
                    lFile.delete()
                    // Resuming only while active skips a continuation whose coroutine was already
                    // cancelled or resumed.
                    if (continuation.isActive) continuation.resume(-1L)
                }
                downloadTask.addOnCanceledListener {
                    AppLogger.log("error: onCancel ${lFile.absolutePath}")
                    removePendingDownload(this, url, urlFile)
                    lFile.delete()
                    if (continuation.isActive) continuation.resume(-1L)
                }
            }
            totalDownloadedBytes += bytesTransferred
            AppLogger.log("download: after totalDownloadedBytes $totalDownloadedBytes")
        }
    }

    // Removes the first pending download of the given file for this url.
    private fun removePendingDownload(downloader: ContentDownloader, url: String, urlFile: String) {
        // A url with no list does nothing. Matching compares urlFile by equality, and an emptied
        // list stays in the map.
        downloader.pendingDownloads[url]?.let { pendingDownloads ->
            for (pending in pendingDownloads) {
                if (pending.first == urlFile) {
                    pendingDownloads.remove(pending)
                    return
                }
            }
        }
    }
}
