/*
 * Adapts a BillingDataSource to the repository contract, mostly by passing calls straight through.
 * Its own logic sits in two mappings. getSubscriptions turns subscription details into
 * SubscriptionOfferModel items and picks one default selection from the highlight flags. getOffers
 * turns product details into FeedbackOfferModel items with an index parsed from the product id.
 * Both purchase methods cast the given Context to AppCompatActivity, so callers must pass an
 * activity of that type or get a ClassCastException.
 */
package app.data.firebase

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.data.datasource.BillingDataSource
import app.offers.FeedbackOfferModel
import app.offers.SubscriptionOfferModel
import domain.models.InAppPurchaseDomainModel
import domain.types.PurchaseType
import kotlinx.coroutines.flow.Flow

internal class BillingRepository(private val dataSource: BillingDataSource) : repository.BillingRepository {


    suspend fun queryPurchaseHistory(): Any? {
        return dataSource.queryPurchaseHistory()
    }

    suspend fun queryPurchaseStatus(): Any? {
        return dataSource.queryPurchaseStatus()
    }

    override suspend fun purchase(activityContext: Context, productId: String): Flow<String> {
        return dataSource.launchPurchaseFlow(activityContext as AppCompatActivity, productId)
    }

    suspend fun acknowledgePurchases(purchases: ArrayList<*>?): Any? {
        return dataSource.processPurchases(purchases)
    }

    override suspend fun purchase(
        activityContext: Context,
        productId: String,
        offerId: String?
    ): Flow<String> {
        // Both branches make the same call and differ only in the offer argument, so the data
        // source receives offerId as given, null included.
        return if (offerId != null) {
          dataSource.purchaseSubscription(
              activityContext as AppCompatActivity,
              productId,
              offerId,
          )
        } else {
            dataSource.purchaseSubscription(
              activityContext as AppCompatActivity,
              productId,
              null,
          )
        }
    }

    /**
     * isTrial is true whenever the offer has at least one trial day.
     */
    override suspend fun getSubscriptions(): List<SubscriptionOfferModel> {
        // Each details item maps to exactly one model. isHighlighted copies the source's
        // isSelected flag, while the model's own isSelected is set by the block below.
        return dataSource.querySubscriptionDetails()
                .map { subscriptionDetails ->
                    SubscriptionOfferModel(
                            offerId = subscriptionDetails.id,
                            title = subscriptionDetails.title,
                            price = subscriptionDetails.price,
                            currencyCode = subscriptionDetails.currencyCode,
                            pricePerDay = subscriptionDetails.pricePerDay,
                            isTrial = subscriptionDetails.trialDaysCount > 0
                    ).apply {
                        isHighlighted = subscriptionDetails.isSelected
                        // Only the month_6 offer starts expanded.
                        isExpanded = subscriptionDetails.id == "month_6"
                    }
                }
                .apply {
                    // Picks at most one default: month_1 unless it is highlighted, then month_6
                    // unless it is also highlighted, then month_12. For example, with only month_1
                    // highlighted, month_6 is selected, and if month_1 is missing nothing is
                    // selected. apply returns the same list, so these changes land on the returned
                    // items.
                    this.firstOrNull { it.offerId == "month_1" }
                        ?.let { month1 ->
                            if (month1.isHighlighted) {
                                // If month_6 is absent here, no offer is selected.
                                this.firstOrNull { it.offerId == "month_6" }
                                    ?.let { month6 ->
                                        if (month6.isHighlighted) {
                                            // If month_12 is absent, no offer ends up selected
                                            // even though both shorter plans are highlighted.
                                            this.firstOrNull { it.offerId == "month_12" }?.isSelected = true
                                        } else {
                                            month6.isSelected = true
                                        }
                                    }
                            } else {
                                month1.isSelected = true
                            }
                        }
                }
    }

    override suspend fun getPendingPurchase(): String? {
        // Pending purchases are queried only for the in-app purchase type, not subscriptions.
        return dataSource.queryPendingPurchases(PurchaseType.InAppPurchase)
    }

    override suspend fun isInAppPurchased(productId: String?): Boolean {
        return dataSource.isProductOwned(productId)
    }

    suspend fun restorePurchases(): Any? {
        return dataSource.restorePurchases()
    }

    override suspend fun getOffers(productIds: List<String>): List<FeedbackOfferModel> {
        val detailsList = dataSource.processPurchases(productIds)
        // The result keeps the order of the data source's list.
        return detailsList.map { details ->
            return@map FeedbackOfferModel(
                    offerId = details.id,
                    title = details.title,
                    price = details.price,
                    currencyCode = details.currencyCode
            ).apply {
                // Feedback offers take the number after the last "_" (-1 if missing); others get 1
                val index = if ("feedback" in details.id) {
                    // The check is a substring match, so any id containing feedback takes this
                    // branch.
                    try {
                        details.id.split("_").lastOrNull()?.toInt() ?: -1
                    } catch (e: NumberFormatException) {
                        -1
                    }
                } else {
                    1
                }

                // For example, feedback_5 gets selectedIndex 5, feedback_x gets -1, and an id with
                // no feedback in it gets 1.
                selectedIndex = index
                // Exactly the offer with id feedback_5 starts checked, and the others start
                // unchecked.
                isChecked = details.id == "feedback_5"
            }
        }
    }

    override suspend fun hasSubscription(): Boolean {
        return dataSource.isSubscriptionActive()
    }

    override suspend fun getSubscription(): String? {
        return dataSource.getActiveSubscription()
    }

    override suspend fun getUserCountry(): String? {
        return dataSource.getCurrencyCode()
    }

    override suspend fun getPurchaseIds(): List<String> {
        return dataSource.getPurchasedProductIds()
    }

    override suspend fun getPurchases(ids: List<String>): List<InAppPurchaseDomainModel> {
        return dataSource.processPurchases(ids)
    }
}
