/*
 * Holds state for the screen after a feedback upload: the model id and title read from saved state
 * under model_id and model_title, and an observable integer progress.
 */
package com.ixvidex.handgun.app.feedback.camera.success

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import feedbackdata.FeedbackUploadRepository
import viewmodel.BaseViewModel

class SuccessUploadFeedbackViewModel(
    private val repository: FeedbackUploadRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    val modelId: String? = savedStateHandle["model_id"]

    val modelTitle: String? = savedStateHandle["model_title"]

    val progress = MutableLiveData<Int>()
}
