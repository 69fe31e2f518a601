package app.feedback.purchase

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.domain.usecase.LocalStorageUseCase
import app.feedback.data.FeedbackUseCase

class FeedbackViewModel(val repository: FeedbackUseCase, val settings: LocalStorageUseCase) :
    BaseViewModel() {

    /**
     * Holds no value until a count is posted, such as after a feedback purchase.
     */
    val feedbackCount = MutableLiveData<Int>()
}
