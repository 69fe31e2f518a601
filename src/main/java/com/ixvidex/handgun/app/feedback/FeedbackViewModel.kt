/*
 * Fetches the feedback count from the repository on the dispatcher and publishes it to
 * feedbacksCountLiveData for observers.
 */
package com.ixvidex.handgun.app.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import o4.BaseViewModel
import ql.Logger
import t6.FeedbackSource
import repository.FeedbackRepository

class FeedbackViewModel(
    private val feedbackRepository: FeedbackRepository,
    private val feedbackSource: FeedbackSource
) : BaseViewModel() {

    val feedbacksCountLiveData = MutableLiveData<Int>()

    fun fetchFeedbacksCount() {
        Logger.d("getFeedbacksCount: ")
        // Each call starts a new coroutine, so overlapping calls publish in the order they finish.
        viewModelScope.launch(dispatcher) {
            val feedbacksCount = feedbackRepository.fetchCount()
            Logger.d("getFeedbacksCount: $feedbacksCount")
            feedbacksCountLiveData.value = feedbacksCount
        }
    }

}
