/*
 * Holds the payment screen's billing dependencies and the state that the loading and purchase jobs
 * read and write, with subscriptions and startSubscribeResult exposed as LiveData.
 */
package app.payment

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.domain.usecase.BillingRepositoryWrapper
import app.domain.usecase.IsFreeLocationUseCase
import app.domain.usecase.LocalStorageUseCase
import app.offers.SubscriptionOfferModel

class PaymentViewModel(
    val billing: BillingRepositoryWrapper,
    val purchaseManager: BillingRepositoryWrapper,
    val subscriptionUseCase: LocalStorageUseCase,
    val subscriptionStateUseCase: IsFreeLocationUseCase,
) : BaseViewModel() {
    var loaded: Boolean = false

    val subscriptions: MutableLiveData<List<SubscriptionOfferModel>> = MutableLiveData()

    val startSubscribeResult: MutableLiveData<String> = MutableLiveData()
    /**
     * Starts false; startSubscribe sets it to null or true on each result and back to null when
     * the purchase flow ends.
     */
    var subscriptionState: Boolean? = false
}
