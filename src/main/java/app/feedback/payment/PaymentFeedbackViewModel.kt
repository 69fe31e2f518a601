package app.feedback.payment

import app.base.BaseViewModel
import f1.G_2
import f1.y_2
import feedback.FeedbackClient
import feedback.GetFeedbackOffersUseCase
import feedback.TimedCache
import domain.models.PagesDomainModel
import app.offers.FeedbackOfferModel
import app.animation.BillingRepositoryHolder
import app.domain.usecase.LocalStorageUseCase

/**
 * Holds the screen's state. The loader and purchase extension functions fill these holders.
 */
class PaymentFeedbackViewModel(
    val paymentsSource: GetFeedbackOffersUseCase,
    val purchaseManager: BillingRepositoryHolder,
    val feedbackSource: FeedbackClient,
    val billing: TimedCache,
    val settings: LocalStorageUseCase,
    savedStateHandle: G_2
) : BaseViewModel() {
    /**
     * Read once at construction from the saved state under force_boarding_key; may be null.
     */
    @JvmField
    val forceBoarding: Boolean? = savedStateHandle.b<Boolean>("force_boarding_key")
    @JvmField
    val onBoardingState: y_2<PagesDomainModel> = y_2()
    @JvmField
    val paymentsState: y_2<List<FeedbackOfferModel>> = y_2()
    @JvmField
    val skuState: y_2<String?> = y_2()
    @JvmField
    val pendingPurchases: y_2<String> = y_2()
}
