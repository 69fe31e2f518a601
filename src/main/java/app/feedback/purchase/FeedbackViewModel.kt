/*
 * Exposes the feedback amount as LiveData. fetchFeedbacksCount reads the amount from the wrapped
 * repository inside viewModelScope and stores it in feedbackCount. PurchaseEventSubscriber also
 * refreshes feedbackCount after a matching purchase.
 */
package app.feedback.purchase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.domain.usecase.LocalStorageUseCase
import app.feedback.FeedbackRepositoryWrapper as FeedbackUseCase
import kotlinx.coroutines.launch
import logging.AppLogger

class FeedbackViewModel(val repository: FeedbackUseCase, val settings: LocalStorageUseCase) :
    BaseViewModel() {

    @JvmField val feedbackCount = MutableLiveData<Int>()

    fun fetchFeedbacksCount() {
        viewModelScope.launch(dispatcher) {
            val feedbacksCount = repository.repository.getFeedbackAmount()
            AppLogger.log("getFeedbacksCount: $feedbacksCount")
            // setValue must be called on the main thread, unlike postValue.
            feedbackCount.value = feedbacksCount
        }
    }
}
