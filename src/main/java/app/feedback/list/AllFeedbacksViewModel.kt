/*
 * Holds the state for the all-feedbacks list: a LiveData that receives the loaded OfferBundle, and
 * two flags that LoadAllFeedbacksJob copies onto each bundle before posting it.
 */
package app.feedback.list

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.domain.usecase.LocalStorageUseCase
import app.offers.OfferBundle
import feedback.GetAllModelsWithFeedbacksUseCase

class AllFeedbacksViewModel(
    val repository: GetAllModelsWithFeedbacksUseCase,
    localStorageUseCase: LocalStorageUseCase
) : BaseViewModel() {

    val feedbacks = MutableLiveData<OfferBundle>()

    var loading = false
    var loaded = false
}
