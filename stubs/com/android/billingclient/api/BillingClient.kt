/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing), a store service that is not
 * rebuilt here. Products come from a local catalogue (catalogue.json beside this file, or the file
 * named by the system property `stub.billing.catalogue`). It answers unpaid: a purchase exists only
 * when a test adds one through BillingStandIn; a billing flow hands back such a purchase of its product
 * not yet acknowledged, and otherwise ends as if the user cancelled it.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener?) {

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val ERROR = 6
        const val ITEM_NOT_OWNED = 8
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun enablePendingPurchases() = this

        fun build() = BillingClient(listener)
    }

    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        listener.onBillingSetupFinished(result(BillingResponseCode.OK))
    }

    fun endConnection() {
        isReady = false
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!isReady) return listener.onProductDetailsResponse(disconnected(), emptyList())
        val catalogue = BillingStandIn.catalogue()
        val found = params.productList.mapNotNull { product ->
            catalogue.firstOrNull { it.productId == product.productId && it.productType == product.productType }
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), found)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        if (!isReady) return listener.onQueryPurchasesResponse(disconnected(), emptyList())
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), BillingStandIn.purchases(params.productType))
    }

    /**
     * There is no store screen: the flow starts, then ends on the main thread with the test-added purchases
     * of its product not yet acknowledged, or as cancelled by the user when there are none.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!isReady) return disconnected()
        val productIds = params.productDetailsParamsList.mapNotNull { it.productDetails?.productId }
        Handler(Looper.getMainLooper()).post {
            val bought = BillingStandIn.unacknowledged(productIds)
            purchasesUpdatedListener?.onPurchasesUpdated(
                result(if (bought.isEmpty()) BillingResponseCode.USER_CANCELED else BillingResponseCode.OK),
                bought.ifEmpty { null }
            )
        }
        return result(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        listener.onAcknowledgePurchaseResponse(
            if (!isReady) disconnected() else owned(BillingStandIn.acknowledge(params.purchaseToken))
        )
    }

    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        listener.onConsumeResponse(
            if (!isReady) disconnected() else owned(BillingStandIn.consume(params.purchaseToken)),
            params.purchaseToken
        )
    }

    private fun result(code: Int) = BillingResult(code, "")

    private fun disconnected() = BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected")

    private fun owned(found: Boolean) =
        if (found) result(BillingResponseCode.OK) else BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase")

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

class BillingResult internal constructor(val responseCode: Int, val debugMessage: String)

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

/** The billing-ktx suspend form of queryProductDetailsAsync. */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    kotlin.coroutines.suspendCoroutine { continuation ->
        queryProductDetailsAsync(params) { result, list ->
            continuation.resumeWith(Result.success(ProductDetailsResult(result, list)))
        }
    }
