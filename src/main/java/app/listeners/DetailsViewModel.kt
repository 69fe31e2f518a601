package app.listeners

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.animation.BillingRepositoryHolder
import app.base.BaseBookmarkViewModel
import app.domain.usecase.AppUpdateManagerProvider
import app.domain.usecase.DynamicLinkRepository
import app.domain.usecase.GetSubscriptionAccessStatusUseCase
import app.domain.usecase.ValidateModelUseCase
import app.feedback.model.DrillsState
import app.feedback.model.DownloadResult
import logging.AppLogger
import domain.base.BaseModel
import types.ItemType
import app.viewmodel.DownloadRepositoryHolder
import feedback.GetDetailsDataUseCase
import feedback.GetFeedbackStateUseCase
import kotlinx.coroutines.launch

class DetailsViewModel(
    val detailsRepo: GetDetailsDataUseCase,
    val linkRepo: DynamicLinkRepository,
    val subscriptionRepo: GetSubscriptionAccessStatusUseCase,
    val extraRepo: ValidateModelUseCase,
    val downloadRepo: DownloadRepositoryHolder,
    val inAppRepo: AppUpdateManagerProvider,
    val billingClient: BillingRepositoryHolder,
    val feedbackRepo: GetFeedbackStateUseCase,
) : BaseBookmarkViewModel() {

    var feedbackVisible: Boolean = false

    /**
     * Mutates the current model in place without re-posting detailsLiveData; only ownedLiveData
     * notifies observers.
     */
    override fun onBookmarkUpdated(id: String, status: Boolean) {
        detailsLiveData.value?.bookmarked = status
        ownedLiveData.value = status
    }

    /**
     * Must be assigned before FeedbackStateUpdater or DynamicLinkCreator runs, or reading it
     * throws.
     */
    lateinit var rootId: String

    lateinit var modelType: ItemType

    val detailsLiveData = MutableLiveData<BaseModel>()
    val drillsStatusLiveData = MutableLiveData<DrillsState>()

    val ownedLiveData = MutableLiveData<Boolean>()

    val rootIdLiveData = MutableLiveData<String>()

    val downloadStatusLiveData = MutableLiveData<DownloadResult>()

    val subscriptionStatusLiveData = MutableLiveData<Boolean>()

    val inAppStatusLiveData = MutableLiveData<Boolean>()

    val skuLiveData = MutableLiveData<String>()

    fun getDrillsStatus() {
        AppLogger.d("getDrillsStatus:")
        viewModelScope.launch(context) {
            // Nothing to validate until a model is loaded; the coroutine then ends without
            // emitting.
            val model = detailsLiveData.value ?: return@launch

            val status = extraRepo.validateModel(model)
            AppLogger.d("getDrillsStatus: state $status")
            // Emitted only after validateModel returns.
            drillsStatusLiveData.value = status
        }
    }
}
