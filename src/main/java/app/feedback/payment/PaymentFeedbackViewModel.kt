/*
 * Holds the payment feedback screen's collaborators and its LiveData state. The loader classes
 * fill onBoardingState, paymentsState and pendingPurchases, PurchaseSkuCollector sets skuState,
 * and StartPurchaseCoroutine reads paymentsState to pick what to buy.
 */
package app.feedback.payment

import app.base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.domain.usecase.BillingRepositoryWrapper
import app.domain.usecase.GetLanguageUseCase
import feedback.GetFeedbackOffersUseCase
import domain.models.PagesDomainModel
import app.offers.FeedbackOfferModel
import app.domain.usecase.LocalStorageUseCase
import repository.FeedbackRepository

class PaymentFeedbackViewModel(
    val paymentsSource: GetFeedbackOffersUseCase,
    val purchaseManager: BillingRepositoryWrapper,
    val feedbackSource: FeedbackRepository,
    val languageSource: GetLanguageUseCase,
    val settings: LocalStorageUseCase,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    /**
     * Read once at construction. It is null when the saved state holds nothing under
     * force_boarding_key.
     */
    @JvmField
    val forceBoarding: Boolean? = savedStateHandle.get<Boolean>("force_boarding_key")
    @JvmField
    val onBoardingState: MutableLiveData<PagesDomainModel> = MutableLiveData()
    /**
     * StartPurchaseCoroutine buys the first offer in this list whose isChecked is true.
     */
    @JvmField
    val paymentsState: MutableLiveData<List<FeedbackOfferModel>> = MutableLiveData()
    /**
     * Takes each SKU that the purchase flow emits, so it holds the latest one.
     */
    @JvmField
    val skuState: MutableLiveData<String?> = MutableLiveData()
    @JvmField
    val pendingPurchases: MutableLiveData<String> = MutableLiveData()
}
