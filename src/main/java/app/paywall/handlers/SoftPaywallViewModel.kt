package app.paywall.handlers

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.domain.usecase.BillingRepositoryWrapper
import app.data.firebase.DownloadCacheRepository
import app.domain.usecase.IsFreeLocationUseCase
import app.offers.SubscriptionOfferModel

/**
 * Soft paywall: the month_1/6/12 offers, the purchased subscription id, and the state of a
 * purchase started from the screen.
 */
class SoftPaywallViewModel(
    val subscriptionsUseCase: BillingRepositoryWrapper,
    val repository: DownloadCacheRepository,
    val isFreeLocationUseCase: IsFreeLocationUseCase,
) : BaseViewModel() {

    val subscriptions = MutableLiveData<List<SubscriptionOfferModel>?>()

    /** The subscription id a purchase ended with. */
    val subscriptionPurchased = MutableLiveData<String?>()

    var isFreeLocation = false

    var isPurchaseFlow = false

    /** True while a purchase started here waits for its result. */
    var pendingPurchase: Boolean? = null
}
