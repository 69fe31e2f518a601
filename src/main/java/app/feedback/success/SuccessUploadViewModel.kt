package app.feedback.success

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.feedback.FeedbackRepositoryWrapper
import kotlinx.coroutines.launch

/** The upload-done screen: the model it was for and the user's feedbacks count from the backend. */
class SuccessUploadViewModel(
    private val repository: FeedbackRepositoryWrapper,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    val id: String? = savedStateHandle["model_id"]
    val title: String? = savedStateHandle["model_title"]

    val feedbacksCount = MutableLiveData<Int>()

    fun getFeedbacksCount() {
        viewModelScope.launch(dispatcher) {
            feedbacksCount.value = repository.repository.getFeedbackAmount()
        }
    }
}
