/*
 * Holds state for the feedback list of one model: an observable list of FeedbackDetails, a loading
 * flag, and the model id and title read from saved state.
 */
package com.ixvidex.handgun.app.feedback.item

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import feedbackdata.FeedbackUploadRepository
import models.FeedbackDetails
import repository.FeedbackRepository
import repository.MediaRepository
import viewmodel.BaseViewModel

class ItemFeedbacksViewModel(
    private val feedbackRepository: FeedbackRepository,
    private val mediaRepository: FeedbackUploadRepository,
    private val itemRepository: MediaRepository,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    val feedbackList = MutableLiveData<List<FeedbackDetails>>()

    /**
     * Starts as null, a state distinct from both true and false, until something sets it.
     */
    val isLoading = MutableLiveData<Boolean?>(null)

    val modelId: String? = savedStateHandle["model_id"]

    val modelTitle: String? = savedStateHandle["model_title"]
}
