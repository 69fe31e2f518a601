/*
 * Wraps Firebase Storage behind StorageRepository: it uploads feedback files, resolves download
 * URLs, checks access, passes downloads to ContentDownloader, cancels running tasks and works out
 * which cached item files must be fetched again. Upload and download tasks live in
 * ContentDownloader's uploadTasks and pendingDownloads maps. uploadFile registers its task under
 * the path key, and cancelUploadTask and cancelAllTasks look tasks up by that same key.
 * Callback-based Firebase tasks become suspend calls because their listeners resume a
 * continuation.
 */
package com.ixvidex.handgun.data.repository

import android.net.Uri
import app.data.cache.CacheFiles
import app.data.datasource.BooleanTaskListener
import app.data.datasource.ContentDownloader
import app.data.datasource.DownloadUrlListener
import com.ixvidex.handgun.data.worker.UploadFeedbackWorker.ProgressListener
import com.google.firebase.storage.UploadTask
import types.ItemType
import domain.repository.StorageRepository
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class ContentRepository(
    private val dataSource: ContentDownloader
) : StorageRepository {

    override suspend fun uploadFile(
        path: String,
        file: File,
        feedbackId: String,
        progressCallback: ProgressListener,
        errorCallback: (Throwable?) -> Unit
    ): UploadTask.TaskSnapshot {

        return suspendCancellableCoroutine { continuation ->

            val fbStorageReference = dataSource.storage.reference
            val fileName = "/feedbacks/$feedbackId/${file.name}"
            val storageRef = fbStorageReference.child(fileName)

            Timber.d(message = "uploadFileToStorageByPath: file ${file.name} size ${file.length()} path $storageRef")

            val uri: Uri = Uri.fromFile(file)

            // Начинаем загрузку
            val uploadTask = storageRef.putFile(uri)

            // Сохраняем задачу в мап для возможной отмены
            dataSource.uploadTasks[path] = uploadTask

            val fileSize = file.length()
            // Starts at -1 so that the first progress event is reported, even at 0 %.
            var lastProgressPercent = -1

            uploadTask
                .addOnProgressListener {
                    // Gives the whole percent of the local size. For example, 512 of 2048 bytes
                    // gives 25, and later events that still round to 25 are dropped, so the
                    // callback only sees changed values.
                    val progress = (100.0 * it.bytesTransferred / fileSize).toInt()
                    if (lastProgressPercent != progress) {
                        lastProgressPercent = progress
                        progressCallback(lastProgressPercent)
                    }
                }
                .addOnSuccessListener { taskSnapshot ->
                    // Проверяем загруженные метаданные
                    storageRef.metadata
                        .addOnSuccessListener { metadata ->
                            val actualUploadedSize = metadata.sizeBytes
                            Timber.d(message = "uploadFileToStorageByPath: local $fileSize remote $actualUploadedSize")

                            // A finished upload counts only when the stored object is at least as
                            // large as the local file. For example, 900 remote bytes for a
                            // 1000-byte file fails the call, and errorCallback is not invoked on
                            // this path.
                            if (actualUploadedSize < fileSize) {
                                continuation.resumeWithException(Exception("Загруженный файл неполный: загружено $actualUploadedSize из $fileSize байт."))
                            } else {
                                continuation.resume(taskSnapshot)
                            }
                        }
                        .addOnFailureListener { e ->
                            continuation.resumeWithException(e)
                        }
                }
                .addOnFailureListener { e ->
                    Timber.d(message = "uploadFileToStorageByPath: error $e")
                    errorCallback(e)
                    // The isActive check keeps the listener from resuming a continuation that has
                    // already completed or been cancelled.
                    if (continuation.isActive) continuation.resumeWithException(e)
                }
                .addOnCanceledListener {
                    Timber.d(message = "uploadFileToStorageByPath: upload canceled!")
                    // Only this cancel path removes the task from uploadTasks; after success or
                    // failure the entry stays in the map.
                    dataSource.uploadTasks.remove(path)
                    if (continuation.isActive) continuation.resumeWithException(CancellationException("Загрузка петиции была отменена."))
                }
        }
    }

    /**
     * Resolves a storage path to a Uri and fails with a timeout cancellation after 5000 ms. The
     * listener has to resume with a String, which Uri.parse turns into the result.
     */
    override suspend fun getDownloadableUrlLink(url: String): Uri {

        // Таймаут на выполнение блока
        return withTimeout(5000) {
            Uri.parse(suspendCancellableCoroutine { continuation ->

                val fileName = url
                dataSource.storage.getReference(fileName)
                    .downloadUrl
                    .addOnCompleteListener(DownloadUrlListener(continuation))
            })
        }
    }

    /**
     * Reports whether a download URL can be obtained for the reference; DownloadContentRepository
     * uses it as an access check. suspendCoroutine is not cancellable, so the caller waits until
     * the listener resumes.
     */
    override suspend fun getDownloadUrl(rootFolderName: String): Boolean {
        val storageRef = dataSource.storage.getReference(rootFolderName)

        return suspendCoroutine { continuation ->
            storageRef.downloadUrl
                .addOnCompleteListener(BooleanTaskListener(continuation))
        }
    }

    /** The local files of each item whose download was asked for, for deleteContent. */
    private val itemFiles = hashMapOf<String, List<File>>()

    /**
     * Records the target files under taskId before delegating, so that deleteContent can remove
     * them later. Reusing a taskId replaces the earlier list.
     */
    override suspend fun downloadContent(
        taskId: String,
        entities: List<Pair<String, File>>,
        downloadSize: Long,
        onProgress: (Long, Int) -> Unit,
        onError: (Exception) -> Unit
    ) {
        itemFiles[taskId] = entities.map { it.second }
        dataSource.downloadFiles(taskId, entities, downloadSize, onProgress, onError)
    }

    override fun deleteContent(id: String) {
        // The entry is removed, so a second call with the same id deletes nothing, and an unknown
        // id does nothing.
        itemFiles.remove(id)?.forEach { it.delete() }
    }

    /**
     * Cancels each in-progress task listed under rootId. Pairs with no task or with a finished
     * task are skipped. The list is then emptied, but its map entry remains.
     */
    override fun cancelAllTasks(rootId: String) {

        Timber.d(message = "cancelAllTasks rootId $rootId")
        val urls = dataSource.pendingDownloads[rootId]

        Timber.d(message = "cancelAllTasks urls ${urls?.size}")
        urls?.forEach { tasks ->
            tasks.second?.let { task ->

                if (task.isInProgress) {
                    Timber.d(message = "cancelAllTasks task cancel!")
                    task.cancel()
                }
            }
        }

        urls?.clear()
    }

    /**
     * Only cancels the task. The uploadTasks entry is removed by the cancel listener set in
     * uploadFile, and a finished task is left alone.
     */
    override fun cancelUploadTask(rootId: String) {
        val uploadTask = dataSource.uploadTasks[rootId]

        Timber.d(message = "cancelUploadTask: ${uploadTask?.isInProgress}")
        uploadTask?.let {

            if (it.isInProgress) {
                // Stop the upload
                it.cancel()
            }
        }
    }

    /**
     * Returns the total remote size and the names of the files still to download. A local file is
     * kept only when its length equals the expected size; otherwise it is deleted and counted. For
     * example, {(a, 100), (b, 200)} with a at 100 bytes and b at 150 bytes deletes b and returns
     * (200, [b]).
     */
    override fun validateExistingFiles(
        urlsVideo: Set<Pair<String, Long>>,
        type: ItemType
    ): Pair<Long, List<String>> {

        var needFileSize = 0L
        val needUrls = mutableListOf<String>()
        val context = dataSource.context

        // Builds tasks/ or drills/ beside the cache directory and creates the folder if it is
        // missing.
        val root = context.cacheDir.parentFile?.absolutePath
        val filesDir = File("$root/${if (type == ItemType.Task) "tasks/" else "drills/"}")

        if (!filesDir.exists()) {
            filesDir.mkdirs()
        }

        urlsVideo.forEach {
            val fileName = it.first
            val localFile = CacheFiles.getItemFile(context, fileName, type)

            Timber.d(message = "validateExistingFilesByUrl: url $fileName")

            if (localFile.isFile && localFile.exists()) {
                // Проверка файла на полноту
                val remoteFileSize = it.second

                Timber.d(
                    message = "validateExistingFilesByUrl: file " +
                            "${localFile.absolutePath} EXIST! $remoteFileSize == ${localFile.length()}"
                )

                if (remoteFileSize == localFile.length()) {
                    Timber.d(message = "validateExistingFilesByUrl: continue to next")
                    return@forEach
                } else localFile.delete()
            }

            needFileSize += it.second
            needUrls.add(fileName)
        }
        return Pair(needFileSize, needUrls)
    }
}
