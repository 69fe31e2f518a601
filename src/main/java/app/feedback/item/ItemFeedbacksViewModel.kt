/*
 * Holds state for one item's feedback screen. The feedback list and the purchase state are
 * LiveData filled by extension functions. The item id and title are read once from saved state.
 */
package app.feedback.item

import app.base.BaseViewModel
import app.domain.usecase.LocalStorageUseCase
import domain.models.FeedbackDomainModel
import feedback.FeedbackFirebaseHolder
import feedback.RestHolder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.MutableLiveData

class ItemFeedbacksViewModel(
    val repository: FeedbackFirebaseHolder,
    val service: RestHolder,
    val resources: LocalStorageUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    val feedbacks = MutableLiveData<List<FeedbackDomainModel>>()
    val purchaseStateFlow = MutableLiveData<Boolean?>(null)

    /**
     * A missing key gives null, but a non-String value throws ClassCastException.
     */
    val modelId = savedStateHandle.get<Any>("model_id") as String?
    val modelTitle = savedStateHandle.get<Any>("model_title") as String?
}
