/*
 * Holds payment screen state. Its inputs are two subscription sources, a billing client and a
 * purchase flow. Product items and error text are observable, while purchase progress sits in
 * plain flags.
 */
package com.ixvidex.handgun.app.payment

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import repository.BillingRepository
import repository.PurchaseFlow
import repository.SubscriptionRepository
import ui.ProductItem

class PaymentViewModel(val primaryProduct: SubscriptionRepository,
                       val secondaryProduct: SubscriptionRepository,
                       val billingClient: BillingRepository,
                       val purchaseFlow: PurchaseFlow
) : BaseViewModel() {

    val products: MutableLiveData<List<ProductItem>?> = MutableLiveData()
    val errorMessage: MutableLiveData<String?> = MutableLiveData()
    var purchasing: Boolean = false
    /**
     * Nullable, unlike purchasing, so null is a third state next to true and false.
     */
    var pending: Boolean? = false

}
