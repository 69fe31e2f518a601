package app.feedback.camera

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.base.BaseViewModel
import app.domain.usecase.LocalStorageUseCase
import com.ixvidex.handgun.app.download.DownloadResult
import feedback.LocalUseCase
import java.io.File

class CameraFeedbackViewModel(
    private val modelRepository: LocalUseCase,
    private val uploadRepository: LocalStorageUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    var videoUri: Uri? = null
    val modelId = savedStateHandle.get<String>("model_id")
    val modelTitle = savedStateHandle.get<String>("model_title")
    val resultLiveData = MutableLiveData<DownloadResult>()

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
