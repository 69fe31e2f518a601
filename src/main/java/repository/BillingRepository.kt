package repository

import android.content.Context
import app.offers.FeedbackOfferModel
import app.offers.SubscriptionOfferModel
import domain.models.InAppPurchaseDomainModel
import kotlinx.coroutines.flow.Flow

/** The user's purchases and the store's offers, through Play Billing. */
interface BillingRepository {
    suspend fun getPurchaseIds(): List<String>
    suspend fun getPurchases(ids: List<String>): List<InAppPurchaseDomainModel>
    suspend fun getSubscriptions(): List<SubscriptionOfferModel>
    suspend fun getOffers(productIds: List<String>): List<FeedbackOfferModel>
    suspend fun getPendingPurchase(): String?
    suspend fun getUserCountry(): String?
    /** The product id of the verified subscription, or null. */
    suspend fun getSubscription(): String?
    /** True while a verified subscription is held. */
    suspend fun hasSubscription(): Boolean
    suspend fun isSubscribed() = hasSubscription()
    suspend fun isAnySubscriptionPurchased() = hasSubscription()
    suspend fun isInAppPurchased(productId: String?): Boolean
    /** Buys an in-app product; emits its id once the purchase is verified. */
    suspend fun purchase(context: Context, productId: String): Flow<String>
    /** Subscribes to [productId] with the offer [offerId] (the first offer when null); emits the id once verified. */
    suspend fun purchase(context: Context, productId: String, offerId: String?): Flow<String>
}
