/*
 * Holds soft paywall state built from two subscription sources, a purchase flow and two separate
 * billing clients, one of them for upsell. Products and a message are observable, while success
 * and dismissal are plain fields.
 */
package com.ixvidex.handgun.app.paywall

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import repository.BillingRepository
import repository.PurchaseFlow
import repository.SubscriptionRepository
import ui.ProductItem

class SoftPaywallViewModel(val primaryProduct: SubscriptionRepository,
                           val secondaryProduct: SubscriptionRepository,
                           val billingClient: BillingRepository,
                           val purchaseFlow: PurchaseFlow,
                           val upsellBillingClient: BillingRepository
) : BaseViewModel() {

    val products: MutableLiveData<List<ProductItem>?> = MutableLiveData()
    val message: MutableLiveData<String?> = MutableLiveData()
    /**
     * Nullable, so null is a distinct state next to true and false.
     */
    var purchaseSucceeded: Boolean? = false
    var dismissed = false

}
