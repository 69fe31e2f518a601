/*
 * Wraps the Play Billing client behind suspend functions and keeps four concurrent maps: two of
 * product details, filled by the details queries, and the latest known status per product id for
 * in-app items and for subscriptions. Each status read first makes sure the client is connected,
 * then refreshes the matching map from the store under one shared mutex, so the answer reflects
 * the store at call time. A purchase finished in the store sheet arrives through
 * onPurchasesUpdated and goes through the same handlePurchase under the same mutex, which posts
 * purchase events on EventBus. launchBillingFlow subscribes to those events before it opens the
 * sheet and ends its flow when its own product's outcome arrives.
 */
package app.data.datasource

import android.app.Activity
import android.content.Context
import app.telemetry.ProductIds
import app.telemetry.ScopeHolder
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.ixvidex.handgun.domain.eventbus.EventBus
import domain.models.InAppPurchaseDomainModel
import domain.models.SubscriptionDomainModel
import domain.repository.IPurchaseRepository
import domain.types.PurchaseType
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AppLogger
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Play Billing: product details of the subscriptions (month_N) and in-app products (feedback_N, tasks),
 * the purchases the store holds and the purchase flow. A new purchase is verified with the backend, then
 * acknowledged (subscriptions, tasks) or consumed (feedback packs); the results go out as purchase events.
 */
class BillingDataSource(
    context: Context,
    private val scopeHolder: ScopeHolder,
    private val purchaseRepository: IPurchaseRepository,
) : PurchasesUpdatedListener {

    /**
     * PURCHASED means paid but not yet confirmed to the store. handlePurchase moves it to
     * PURCHASED_AND_ACKNOWLEDGED, or removes the entry for a consumed pack.
     */
    enum class PurchaseStatus { PENDING, PURCHASED, PURCHASED_AND_ACKNOWLEDGED }

    /**
     * Registering this object as the listener routes every purchase-flow result to
     * onPurchasesUpdated.
     */
    val billingClient: BillingClient =
        BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()

    /**
     * Both detail maps are keyed by product id and pair the store's details with the app's model.
     * purchaseSubscription takes its default offer token from that model.
     */
    val inAppProductDetails = ConcurrentHashMap<String, Pair<ProductDetails, InAppPurchaseDomainModel>>()
    val subscriptionProductDetails = ConcurrentHashMap<String, Pair<ProductDetails, SubscriptionDomainModel>>()
    /**
     * Written only inside handlePurchase and the retainAll in queryPurchases, both under
     * purchasesLock.
     */
    val productPurchaseStatuses = ConcurrentHashMap<String, PurchaseStatus>()
    /**
     * handlePurchase tells this map from the in-app one by identity when it picks the purchase
     * type to verify with.
     */
    val subscriptionPurchaseStatuses = ConcurrentHashMap<String, PurchaseStatus>()

    /**
     * Serializes status updates from queries and from the purchase listener, so two overlapping
     * results never run handlePurchase at the same time.
     */
    private val purchasesLock = Mutex()

    /**
     * Returns at once when the client is ready. Otherwise it starts a connection and resumes when
     * setup finishes, without checking the result code, so callers go on after any setup outcome.
     */
    suspend fun checkConnected() {
        if (billingClient.isReady) return
        suspendCoroutine { continuation ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) = continuation.resume(Unit)
                // After a disconnect, the next call to checkConnected finds the client not ready
                // and starts a new connection.
                override fun onBillingServiceDisconnected() = Unit
            })
        }
    }

    /**
     * purchaseSubscription calls this before it reads subscriptionProductDetails.
     */
    suspend fun querySubscriptionDetails() = coroutineScope(SubscriptionDetailsContinuation(this))

    /** Details of the in-app products [productIds]. */
    suspend fun processPurchases(productIds: List<*>?) =
        coroutineScope(InAppPurchaseDetailsContinuation(this, productIds.orEmpty().map { it.toString() }))

    suspend fun queryPendingPurchases(purchaseType: PurchaseType) =
        coroutineScope(PendingPurchasesContinuation(purchaseType, this))

    suspend fun getCurrencyCode() = coroutineScope(CurrencyCodeContinuation(this))

    /**
     * Refreshes productPurchaseStatuses and returns the purchases the store listed, or an empty
     * list when the query fails.
     */
    suspend fun queryInAppPurchases() = queryPurchases(BillingClient.ProductType.INAPP, productPurchaseStatuses)

    suspend fun querySubscriptionPurchases() =
        queryPurchases(BillingClient.ProductType.SUBS, subscriptionPurchaseStatuses)

    /**
     * The result is empty only when neither query returned a purchase, whether because none exist
     * or because both queries failed.
     */
    suspend fun queryPurchaseHistory() = queryInAppPurchases() + querySubscriptionPurchases()

    /**
     * Refreshes both maps, then merges them. If an id were in both maps, the subscription status
     * would win, since the right-hand map wins in Map.plus.
     */
    suspend fun queryPurchaseStatus(): Map<String, PurchaseStatus> {
        queryPurchaseHistory()
        return productPurchaseStatuses + subscriptionPurchaseStatuses
    }

    /**
     * Counts the raw purchase lists rather than the status maps, so a pending or unacknowledged
     * purchase also makes this true.
     */
    suspend fun restorePurchases() = queryPurchaseHistory().isNotEmpty()

    /**
     * Only an acknowledged purchase counts. PENDING or PURCHASED gives false, and so does a
     * consumed feedback pack, because its entry is removed.
     */
    suspend fun isProductOwned(productId: String?): Boolean {
        queryInAppPurchases()
        return productPurchaseStatuses[productId] == PurchaseStatus.PURCHASED_AND_ACKNOWLEDGED
    }

    /**
     * Consumed feedback packs leave the map after consumption, so only acknowledged non-consumable
     * ids are listed.
     */
    suspend fun getPurchasedProductIds(): List<String> {
        queryInAppPurchases()
        return productPurchaseStatuses.filterValues { it == PurchaseStatus.PURCHASED_AND_ACKNOWLEDGED }.keys.toList()
    }

    /**
     * Returns the first acknowledged entry in ConcurrentHashMap iteration order, which is not
     * defined, so with two active subscriptions either one may come back.
     */
    suspend fun getActiveSubscription(): String? {
        querySubscriptionPurchases()
        return subscriptionPurchaseStatuses.entries.firstOrNull { it.value == PurchaseStatus.PURCHASED_AND_ACKNOWLEDGED }?.key
    }

    suspend fun isSubscriptionActive() = getActiveSubscription() != null

    /**
     * Queries details for this one id first. If no details are stored for it afterwards, the empty
     * flow completes with no value.
     */
    suspend fun launchPurchaseFlow(activity: Activity, productId: String): Flow<String> {
        processPurchases(listOf(productId))
        val details = inAppProductDetails[productId]?.first ?: return emptyFlow()
        return launchBillingFlow(activity, details, null)
    }

    /**
     * An offerId passed in is used as the offer token in place of the model's default. If no
     * details are stored for the id after the query, the returned flow is empty.
     */
    suspend fun purchaseSubscription(activity: Activity, productId: String, offerId: String?): Flow<String> {
        querySubscriptionDetails()
        val (details, model) = subscriptionProductDetails[productId] ?: return emptyFlow()
        return launchBillingFlow(activity, details, offerId ?: model.offerToken)
    }

    /** Emits the product id when its purchase is verified; ends without a value when it fails or is pending. */
    private fun launchBillingFlow(activity: Activity, details: ProductDetails, offerToken: String?): Flow<String> {
        // Only the subscription path passes an offer token. In-app purchases pass null and skip
        // setOfferToken.
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        offerToken?.let { productParams.setOfferToken(it) }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        // Nothing happens until a collector subscribes to the returned flow.
        return EventBus.purchaseEvents
            .onSubscription {
                // The store sheet opens only once the collector is subscribed to the shared
                // events, so no outcome event can be emitted before it is listening.
                val result = billingClient.launchBillingFlow(activity, params)
                // A refused launch is turned into a failed event, which the transformWhile below
                // receives and uses to end the flow.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    EventBus.producePurchaseEvent(EventBus.OnPurchaseFailed(result.responseCode))
                }
            }
            .transformWhile { event ->
                if (event is EventBus.OnPurchaseSuccess && event.sku == details.productId) emit(event.sku)
                // Returning false ends the flow. Success or pending for this product ends it,
                // events about other products are passed over, and any failure ends it, since
                // failure events carry no product id. Example: while buying A, a success event for
                // B keeps the flow waiting. A pending event for A then ends it with no value.
                when (event) {
                    is EventBus.OnPurchaseSuccess -> event.sku != details.productId
                    is EventBus.OnPurchasePending -> event.sku != details.productId
                    is EventBus.OnPurchaseFailed -> false
                }
            }
    }

    /**
     * A non-OK code or a null list becomes one failed event, and the user cancelling the sheet
     * also arrives as a non-OK code.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        AppLogger.log("onPurchasesUpdated: ${billingResult.responseCode} $purchases")
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            EventBus.producePurchaseEvent(EventBus.OnPurchaseFailed(billingResult.responseCode))
            return
        }
        // Moved into a coroutine because handlePurchase suspends for backend verification and
        // store calls.
        scopeHolder.scope.launch {
            purchasesLock.withLock {
                purchases.forEach {
                    // Only the first product id decides the map. An id in MONTH_SKUS goes to the
                    // subscription statuses, and any other id goes to the in-app statuses.
                    val subscription = it.products.first() in ProductIds.MONTH_SKUS
                    handlePurchase(it, if (subscription) subscriptionPurchaseStatuses else productPurchaseStatuses)
                }
            }
        }
    }

    private suspend fun queryPurchases(productType: String, statuses: MutableMap<String, PurchaseStatus>): List<Purchase> {
        checkConnected()
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        // A failed query resumes with null and returns an empty list without touching the map, so
        // the statuses from before stay.
        val purchases = suspendCoroutine<List<Purchase>?> { continuation ->
            billingClient.queryPurchasesAsync(params) { result, list ->
                continuation.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) list else null)
            }
        } ?: return emptyList()
        purchasesLock.withLock {
            // Drops statuses of products the store no longer lists, such as consumed packs, before
            // the current purchases are applied again.
            statuses.keys.retainAll(purchases.flatMap { it.products }.toSet())
            // An acknowledged purchase just gets PURCHASED_AND_ACKNOWLEDGED again. An
            // unacknowledged one goes through verification again on every query.
            purchases.forEach { handlePurchase(it, statuses) }
        }
        return purchases
    }

    /** Records the purchase's status; a new one is verified, then acknowledged or consumed, and announced. */
    private suspend fun handlePurchase(purchase: Purchase, statuses: MutableMap<String, PurchaseStatus>) {
        // Only the first product of a purchase is tracked. Any further products in the same
        // purchase get no status.
        val productId = purchase.products.first()
        val previous = statuses[productId]
        when {
            purchase.purchaseState == Purchase.PurchaseState.PENDING -> {
                statuses[productId] = PurchaseStatus.PENDING
                // The pending event goes out once, on the move into PENDING, not on every later
                // query that still sees it pending.
                if (previous != PurchaseStatus.PENDING) {
                    EventBus.producePurchaseEvent(EventBus.OnPurchasePending(productId))
                }
            }
            // Any other state that is not PURCHASED removes the entry.
            purchase.purchaseState != Purchase.PurchaseState.PURCHASED -> statuses.remove(productId)
            purchase.isAcknowledged -> statuses[productId] = PurchaseStatus.PURCHASED_AND_ACKNOWLEDGED
            else -> {
                statuses[productId] = PurchaseStatus.PURCHASED
                // The identity check picks the kind: only the subscription map gives Subscription.
                // The repository receives that enum's ordinal.
                val type = if (statuses === subscriptionPurchaseStatuses) PurchaseType.Subscription else PurchaseType.InAppPurchase
                // A thrown exception is logged and counted as unverified. The status stays
                // PURCHASED, so the next query tries again.
                val verified = runCatching {
                    purchaseRepository.verifyPurchase(productId, purchase.purchaseToken, type.ordinal)
                }.onFailure { AppLogger.logError("verifyPurchase: $productId", it) }.getOrDefault(false)
                if (!verified) {
                    EventBus.producePurchaseEvent(EventBus.OnPurchaseFailed(BillingClient.BillingResponseCode.ERROR))
                    return
                }
                // Feedback packs are consumed so they can be bought again. Every other product is
                // acknowledged.
                val consumable = productId in ProductIds.FEEDBACK_SKUS
                val result = if (consumable) consume(purchase.purchaseToken) else acknowledge(purchase.purchaseToken)
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    EventBus.producePurchaseEvent(EventBus.OnPurchaseFailed(result.responseCode))
                    return
                }
                // Success is announced only after the store has confirmed, so launchBillingFlow
                // emits only for a confirmed purchase.
                if (consumable) statuses.remove(productId) else statuses[productId] = PurchaseStatus.PURCHASED_AND_ACKNOWLEDGED
                EventBus.producePurchaseEvent(EventBus.OnPurchaseSuccess(productId))
            }
        }
    }

    /**
     * Turns the callback into a suspend call. handlePurchase checks the returned code.
     */
    private suspend fun acknowledge(purchaseToken: String) = suspendCoroutine { continuation ->
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        billingClient.acknowledgePurchase(params) { continuation.resume(it) }
    }

    private suspend fun consume(purchaseToken: String) = suspendCoroutine { continuation ->
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        billingClient.consumeAsync(params) { result, _ -> continuation.resume(result) }
    }

    companion object {
        /**
         * Builds one query entry per id, all with the same product type.
         */
        fun buildProductDetailsParams(
            dataSource: BillingDataSource,
            productIds: List<String>,
            productType: String,
        ): QueryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(
            productIds.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
            }
        ).build()
    }
}
