/*
 * Backs a details screen. Each public action launches a coroutine in viewModelScope on
 * launchContext. That coroutine runs a one-shot helper object, which calls one injected repository
 * and writes the result into one of the MutableLiveData fields. getDetailsModel must run first: it
 * sets the lateinit rootId that getModelId, subscribe, createDynamicLink and toggleBookmark read,
 * and reading rootId earlier throws UninitializedPropertyAccessException.
 */
package app.listeners

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import android.content.Context
import app.base.BaseBookmarkViewModel
import app.domain.cache.CacheState as DrillsState
import app.domain.usecase.GetSubscriptionAccessStatusUseCase
import app.domain.usecase.ValidateModelUseCase
import app.telemetry.ProductIds
import domain.models.DownloadResult
import domain.repository.DownloadRepository
import logging.AppLogger
import domain.base.BaseModel
import repository.BillingRepository
import repository.FirebaseRepository
import types.ItemType
import feedback.GetDetailsDataUseCase
import feedback.GetFeedbackStateUseCase
import kotlinx.coroutines.launch

class DetailsViewModel(
    val detailsRepo: GetDetailsDataUseCase,
    val linkRepo: FirebaseRepository,
    val subscriptionRepo: GetSubscriptionAccessStatusUseCase,
    val extraRepo: ValidateModelUseCase,
    val downloadRepo: DownloadRepository,
    val inAppRepo: BillingRepository,
    val billingClient: BillingRepository,
    val feedbackRepo: GetFeedbackStateUseCase,
) : BaseBookmarkViewModel() {

    var feedbackVisible: Boolean = false

    /**
     * Flips isBookmarked on the current model in place without reassigning detailsLiveData, so
     * only ownedLiveData observers hear of the change. With no model loaded, only ownedLiveData is
     * set.
     */
    override fun onBookmarkUpdated(id: String, status: Boolean) {
        detailsLiveData.value?.isBookmarked = status
        ownedLiveData.value = status
    }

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
        viewModelScope.launch(launchContext) {
            // Validation needs a published model, so a call made before the first fetch completes
            // publishes no drills state.
            val model = detailsLiveData.value ?: return@launch

            val status = extraRepo.validateModel(model)
            AppLogger.d("getDrillsStatus: state $status")
            drillsStatusLiveData.value = status
        }
    }

    // The screen reads the published values under these names.
    val model get() = detailsLiveData
    val localState get() = drillsStatusLiveData
    val subscriptionExist get() = subscriptionStatusLiveData
    val itemPurchased get() = inAppStatusLiveData
    val purchasedSku get() = skuLiveData
    val bookmarkStatus get() = ownedLiveData
    val dynamicLink get() = rootIdLiveData
    val startDownloadStatus get() = downloadStatusLiveData
    /**
     * The aliases above return the same LiveData objects, but isPremium copies the Boolean at each
     * read and does not follow later changes.
     */
    val isPremium get() = feedbackVisible

    fun getModelId() = rootId

    fun getDetailsModel(id: String, type: ItemType) {
        // rootId and modelType are set before the coroutine starts, so getModelId answers at once.
        // Each call launches its own fetch, and whichever finishes last sets detailsLiveData.
        rootId = id
        modelType = type
        viewModelScope.launch(launchContext) { DetailsModelFetcher(this@DetailsViewModel, id)() }
    }

    fun checkLocalStatus() = getDrillsStatus()

    suspend fun checkSubscription() {
        feedbackVisible = isAnySubscriptionPurchased()
    }

    fun myInAppPurchase(id: String) {
        viewModelScope.launch(launchContext) { SubscriptionStatusFetcher(this@DetailsViewModel, id)() }
    }

    fun getInAppPurchaseStatus(productId: String) {
        viewModelScope.launch(launchContext) { InAppPurchaseStatusFetcher(this@DetailsViewModel, productId)() }
    }

    fun purchase(context: Context, sku: String) {
        viewModelScope.launch(launchContext) { InAppPurchaseStarter(this@DetailsViewModel, context, sku)() }
    }

    /** Runs the subscription purchase, then checks the item's access again. */
    fun subscribe(context: Context) {
        viewModelScope.launch(launchContext) {
            // first() throws NoSuchElementException if MONTH_SKUS is empty. Every value the
            // purchase flow emits triggers a fresh status check for rootId.
            billingClient.purchase(context, ProductIds.MONTH_SKUS.first(), null).collect {
                SubscriptionStatusFetcher(this@DetailsViewModel, rootId)()
            }
        }
    }

    fun startDownload() {
        viewModelScope.launch(launchContext) { DownloadStarter(this@DetailsViewModel)() }
    }

    fun createDynamicLink() {
        viewModelScope.launch(launchContext) { DynamicLinkCreator(this@DetailsViewModel)() }
    }

    /**
     * Negates the best known status: ownedLiveData first, then the model's flag, else false. For
     * example, no owned value and a bookmarked model sends false, and nothing known at all sends
     * true.
     */
    fun toggleBookmark() = onBookmarkChanged(rootId, !(ownedLiveData.value ?: detailsLiveData.value?.isBookmarked ?: false))
}
