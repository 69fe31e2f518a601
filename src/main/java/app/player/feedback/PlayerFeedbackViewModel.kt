package app.player.feedback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.base.BaseViewModel
import app.domain.usecase.LocalStorageUseCase
import domain.models.FeedbackDomainModel
import feedback.FeedbackFirebaseHolder
import feedback.RestHolder

/** One feedback with its answer, by the model_id argument (the feedback's id). */
class PlayerFeedbackViewModel(
    private val repository: FeedbackFirebaseHolder,
    private val service: RestHolder,
    val settings: LocalStorageUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    val feedback = MutableLiveData<FeedbackDomainModel>()

    val modelId: String? = savedStateHandle["model_id"]

    /** Loads the feedback and marks it viewed on the backend. */
    suspend fun fetchFeedback() {
        val id = modelId ?: return
        feedback.value = repository.source.getFeedbackById(id)
        service.source.setFeedbackViewed(id)
    }
}
