package app.feedback.payment

import app.base.BaseViewModel
import androidx.lifecycle.MutableLiveData as y_2
import androidx.lifecycle.SavedStateHandle as G_2
import app.domain.usecase.BillingRepositoryWrapper
import app.domain.usecase.GetLanguageUseCase
import feedback.GetFeedbackOffersUseCase
import domain.models.PagesDomainModel
import app.offers.FeedbackOfferModel
import app.domain.usecase.LocalStorageUseCase
import repository.FeedbackRepository

/**
 * Holds the screen's state. The loader and purchase extension functions fill these holders.
 */
class PaymentFeedbackViewModel(
    val paymentsSource: GetFeedbackOffersUseCase,
    val purchaseManager: BillingRepositoryWrapper,
    val feedbackSource: FeedbackRepository,
    val languageSource: GetLanguageUseCase,
    val settings: LocalStorageUseCase,
    savedStateHandle: G_2
) : BaseViewModel() {
    /**
     * Read once at construction from the saved state under force_boarding_key; may be null.
     */
    @JvmField
    val forceBoarding: Boolean? = savedStateHandle.get<Boolean>("force_boarding_key")
    @JvmField
    val onBoardingState: y_2<PagesDomainModel> = y_2()
    @JvmField
    val paymentsState: y_2<List<FeedbackOfferModel>> = y_2()
    @JvmField
    val skuState: y_2<String?> = y_2()
    @JvmField
    val pendingPurchases: y_2<String> = y_2()
}
