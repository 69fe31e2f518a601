/*
 * Keeps camera feedback state: an observable upload result, the model id and title read once from
 * saved state, and the URI of the current photo, which discardPhoto clears.
 */
package com.ixvidex.handgun.app.feedback.camera

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import repository.MediaRepository
import state.UploadResult
import viewmodel.BaseViewModel
import java.io.File

class CameraFeedbackViewModel(
    private val feedbackRepository: MediaRepository,
    private val mediaRepository: MediaRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    val uploadResult = MutableLiveData<UploadResult>()

    val modelId: String? = savedStateHandle["model_id"]

    val modelTitle: String? = savedStateHandle["model_title"]

    private var imageUri: Uri? = null

    /**
     * Does nothing when no photo is held; otherwise it forgets the URI, and with delete true it
     * also removes the file, unless the URI has no path.
     */
    fun discardPhoto(delete: Boolean) {
        imageUri?.let {
            if (delete) {
                it.path?.let { path -> File(path).delete() }
            }

            imageUri = null
        }
    }
}
