/*
 * Holds state for a feedback list: one observable FeedbackItem plus two plain flags, isRefreshing
 * and isLoading, that observers cannot watch.
 */
package com.ixvidex.handgun.app.feedback.all

import androidx.lifecycle.MutableLiveData
import entities.FeedbackItem
import feedbackdata.FeedbackListRepository
import repository.MediaRepository
import viewmodel.BaseViewModel

class AllFeedbacksViewModel(
    private val repository: FeedbackListRepository,
    mediaController: MediaRepository
) : BaseViewModel() {

    val feedbacks = MutableLiveData<FeedbackItem>()

    var isRefreshing = false

    var isLoading = false
}
