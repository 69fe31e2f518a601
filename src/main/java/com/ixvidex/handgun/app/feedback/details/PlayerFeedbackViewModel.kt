/*
 * Holds state for viewing one feedback: an observable, nullable FeedbackDetails and the model id
 * read from saved state.
 */
package com.ixvidex.handgun.app.feedback.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import feedbackdata.FeedbackUploadRepository
import models.FeedbackDetails
import repository.FeedbackRepository
import repository.MediaRepository
import viewmodel.BaseViewModel

class PlayerFeedbackViewModel(
    private val feedbackRepository: FeedbackRepository,
    private val mediaRepository: FeedbackUploadRepository,
    private val detailsRepository: MediaRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    val feedbackDetails = MutableLiveData<FeedbackDetails?>()

    /**
     * Null when the saved-state handle has no entry under model_id.
     */
    val modelId: String? = savedStateHandle["model_id"]

}
