/*
 * Runs as a WorkManager coroutine job with its repositories passed to the constructor. It reads
 * the item id and file URI from its input, uploads the file into the user's folder, then registers
 * the feedback with the backend in the stored or default language. Each outcome is published on
 * EventBus's uploading stream, and the uploading-started preference is cleared afterwards.
 */
package com.ixvidex.handgun.data.worker

import android.content.Context
import android.net.Uri
import androidx.preference.PreferenceManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.data.AuthRepository
import app.data.firebase.DownloadCacheRepository
import com.ixvidex.handgun.domain.eventbus.EventBus
import com.ixvidex.handgun.domain.eventbus.EventBus.UploadingCancelEvent
import com.ixvidex.handgun.domain.eventbus.EventBus.UploadingErrorEvent
import com.ixvidex.handgun.domain.eventbus.EventBus.UploadingProgressEvent
import domain.repository.StorageRepository
import logging.AppLogger
import repository.FeedbackRepository
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

/**
 * Sends a recorded feedback video: uploads the file to storage under the user's folder, then asks
 * the backend for the feedback on the item. Progress, errors and cancellation go out as uploading
 * events; progress stops at 99 until the backend has the feedback, then reaches 100.
 */
class UploadFeedbackWorker(
    context: Context,
    params: WorkerParameters,
    private val contentRepository: StorageRepository,
    private val authRepository: AuthRepository,
    private val restRepository: FeedbackRepository,
    private val localRepository: DownloadCacheRepository
) : CoroutineWorker(context, params) {

    /** Receives the upload progress in percent. */
    fun interface ProgressListener {
        operator fun invoke(progress: Int)
    }

    override suspend fun doWork(): Result {
        // Missing input fails the work before anything is uploaded or published.
        val modelId = inputData.getString("model_id") ?: return Result.failure()
        // Only the URI's path is used, so the value is expected to point at a local file.
        val file = File(Uri.parse(inputData.getString("KEY_FILE_URI") ?: return Result.failure()).path.orEmpty())
        return try {
            // The user's email is the storage folder, and it is used again in the path sent to the
            // backend.
            val folder = authRepository.getEmail()
            contentRepository.uploadFile(modelId, file, folder, { progress ->
                EventBus.produceUploadingEvent(UploadingProgressEvent(minOf(progress, 99)))
            }, { AppLogger.e("upload: failed ${file.name}", it) })
            // The stored language wins; otherwise the cache repository's default language is sent.
            val locale = localRepository.getString("language") ?: localRepository.defaultLanguage()
            // The backend is given the storage path built from the same folder and the file's
            // name.
            restRepository.createFeedback(modelId, "feedbacks/$folder/${file.name}", locale)
            EventBus.produceUploadingEvent(UploadingProgressEvent(100))
            Result.success()
        } catch (e: CancellationException) {
            contentRepository.cancelUploadTask(modelId)
            EventBus.produceUploadingEvent(UploadingCancelEvent)
            Result.failure()
        } catch (e: Exception) {
            EventBus.produceUploadingEvent(UploadingErrorEvent(e))
            Result.failure()
        } finally {
            // Runs after whichever branch ends the try; the two early returns above come before
            // the try and skip it.
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
                .putBoolean("FEEDBACK_UPLOADING_STARTED", false).apply()
        }
    }
}
