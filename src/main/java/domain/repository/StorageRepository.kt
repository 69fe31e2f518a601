/*
 * Declares storage operations: suspend calls that resolve a URL, upload a file and download a list
 * of entries, plus non-suspending calls that delete, cancel or check content by id.
 */
package domain.repository

import android.net.Uri
import com.google.firebase.storage.UploadTask
import com.ixvidex.handgun.data.worker.UploadFeedbackWorker.ProgressListener
import types.ItemType
import java.io.File

/** The files in Firebase Storage: content videos, feedback notes and uploads. */
interface StorageRepository {
    suspend fun getDownloadableUrlLink(url: String): Uri
    /**
     * Progress goes to the listener and failures to errorCallback, while the call itself returns
     * the upload's TaskSnapshot.
     */
    suspend fun uploadFile(
        path: String,
        file: File,
        feedbackId: String,
        progressCallback: ProgressListener,
        errorCallback: (Throwable?) -> Unit
    ): UploadTask.TaskSnapshot
    suspend fun getDownloadUrl(rootFolderName: String): Boolean
    suspend fun downloadContent(
        taskId: String,
        entities: List<Pair<String, File>>,
        downloadSize: Long,
        onProgress: (Long, Int) -> Unit,
        onError: (Exception) -> Unit
    )
    fun deleteContent(id: String)
    fun cancelAllTasks(rootId: String)
    fun cancelUploadTask(rootId: String)
    fun validateExistingFiles(urlsVideo: Set<Pair<String, Long>>, type: ItemType): Pair<Long, List<String>>
}
