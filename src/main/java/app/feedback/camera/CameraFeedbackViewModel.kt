package app.feedback.camera

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.domain.usecase.LocalStorageUseCase
import android.os.Bundle
import app.telemetry.EventLogger
import com.ixvidex.handgun.domain.states.WorkerConstrainsState as DownloadResult
import com.ixvidex.handgun.domain.eventbus.EventBus
import com.ixvidex.handgun.domain.states.WorkerConstrainsState
import feedback.LocalUseCase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraFeedbackViewModel(
    private val modelRepository: LocalUseCase,
    private val uploadRepository: LocalStorageUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    var videoUri: Uri? = null
    val modelId = savedStateHandle.get<String>("model_id")
    val modelTitle = savedStateHandle.get<String>("model_title")
    val resultLiveData = MutableLiveData<DownloadResult>()

    /** The upload worker's progress, error and cancel events. */
    val uploadingEvents = EventBus.uploadingEvents

    /** The answer to each startUpload call. */
    val uploadStatus = MutableSharedFlow<WorkerConstrainsState>(extraBufferCapacity = 1)

    /** False once the record screen is destroyed. */
    var isActive = true
        private set

    fun setActive(active: Boolean) {
        isActive = active
    }

    /** Whether the device is online (the send dialog shows only then). */
    fun isOnline() = uploadRepository.localRepository.isOnline()

    /** The retake dialog's name for setActive. */
    fun setRecordingEnabled(enabled: Boolean) = setActive(enabled)

    /**
     * Sends the recorded video for this model: offline gives NoConnection, an upload still running
     * gives AlreadyRunning, else the upload worker is queued and Started is given. Nothing is sent
     * without a model id and a video.
     */
    fun startUpload() {
        EventLogger.logEvent("feedback_send_video", Bundle())
        val id = modelId ?: return
        val uri = videoUri ?: return
        val repository = modelRepository.localRepository
        viewModelScope.launch(dispatcher) {
            val state = when {
                !uploadRepository.localRepository.isOnline() -> WorkerConstrainsState.NoConnection
                withContext(Dispatchers.IO) { repository.isRunning() } -> WorkerConstrainsState.AlreadyRunning
                else -> {
                    repository.sendVideo(id, uri.toString())
                    WorkerConstrainsState.Started
                }
            }
            uploadStatus.emit(state)
        }
    }

    /**
     * Does nothing when no video is set. Otherwise it always clears the URI, but deletes the file
     * only when delete is true and the URI has a path.
     */
    fun discardVideo(delete: Boolean) {
        videoUri?.let {
            if (delete) it.path?.let { path -> File(path).delete() }
            videoUri = null
        }
    }
}
