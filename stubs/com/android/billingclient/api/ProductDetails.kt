/*
 * Stand-in for the product and purchase records of Google Play Billing
 * (com.android.billingclient:billing), a store service that is not rebuilt here; see BillingClient.kt.
 */
package com.android.billingclient.api

class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val title: String,
    val name: String,
    val description: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?
) {
    class OneTimePurchaseOfferDetails internal constructor(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String
    )

    class SubscriptionOfferDetails internal constructor(val offerToken: String, val pricingPhases: PricingPhases)

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase internal constructor(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String,
        val billingCycleCount: Int,
        val recurrenceMode: Int
    )

    /**
     * Only two modes are defined here; Play Billing's RecurrenceMode also has NON_RECURRING (3).
     */
    object RecurrenceMode {
        const val INFINITE_RECURRING = 1
        const val FINITE_RECURRING = 2
    }

    override fun toString() = "ProductDetails($productId, $productType)"
}

class Purchase internal constructor(
    val products: List<String>,
    val purchaseToken: String,
    val orderId: String,
    val purchaseTime: Long,
    purchaseState: Int,
    internal val productType: String
) {
    var purchaseState = purchaseState
        internal set
    var isAcknowledged = false
        internal set
    /**
     * Always 1 in this stub, whereas Play Billing's Purchase reads the quantity from the purchase
     * data.
     */
    val quantity = 1

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }

    override fun toString() = "Purchase($products, state $purchaseState, acknowledged $isAcknowledged)"
}
