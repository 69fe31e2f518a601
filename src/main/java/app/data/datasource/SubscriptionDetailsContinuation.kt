/*
 * Builds the list of monthly subscription models, sorted by period. Models come from
 * subscriptionProductDetails when every MONTH_SKUS id is cached. Otherwise it awaits
 * checkConnected, queries SUBS details and builds a model per product from its first offer. Each
 * new model is cached as a pair of raw details and model. On a non-OK or empty response, the
 * cached subset is returned instead.
 */
package app.data.datasource

import domain.models.SubscriptionDomainModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.queryProductDetails
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import app.telemetry.EntityMapper
import app.telemetry.ProductIds

class SubscriptionDetailsContinuation(
    private val dataSource: BillingDataSource,
) : suspend (CoroutineScope) -> List<SubscriptionDomainModel> {

    override suspend fun invoke(scope: CoroutineScope): List<SubscriptionDomainModel> {
        val subscriptionList = mutableListOf<SubscriptionDomainModel>()

        ProductIds.MONTH_SKUS.forEach { idString ->
            val details = dataSource.subscriptionProductDetails[idString]
            if (details == null) return@forEach


            val domainModel = details.second

            // Refreshes the cached model's isSelected in place. It is true only for
            // PURCHASED_AND_ACKNOWLEDGED, so a missing or pending status gives false.
            domainModel.isSelected = dataSource.subscriptionPurchaseStatuses[idString].let {
                it == BillingDataSource.PurchaseStatus.PURCHASED_AND_ACKNOWLEDGED
            }


            Timber.d("querySubscriptionDetails: id=$idString currentSubscription=${domainModel.isSelected}")
            subscriptionList.add(domainModel)


        }
        // Returns cached models only when all MONTH_SKUS were found.
        if (subscriptionList.size == ProductIds.MONTH_SKUS.size) {
            return subscriptionList.sortedWith(SubscriptionDateComparator())
        }

        dataSource.checkConnected()


        val params = BillingDataSource.buildProductDetailsParams(dataSource, ProductIds.MONTH_SKUS, BillingClient.ProductType.SUBS)

        val productDetailsResult = dataSource.billingClient.queryProductDetails(params)

        Timber.d("querySubscriptionDetails: responseCode = ${productDetailsResult.billingResult.responseCode}")
        if (productDetailsResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return subscriptionList.sortedWith(SubscriptionDateComparator())
        }


        val productDetailsList = productDetailsResult.productDetailsList

        if (productDetailsList.isNullOrEmpty()) {
            return subscriptionList.sortedWith(SubscriptionDateComparator())
        }
        productDetailsList.forEach { productDetails ->

            val offer = productDetails.subscriptionOfferDetails?.firstOrNull()
            if (offer == null) {
                return@forEach
            }
            val units = offer.pricingPhases.pricingPhaseList
            // The last pricing phase is treated as the recurring price. An earlier phase may be a
            // trial.
            val inApp = units.last()

            // A value of -100 stays when there is no free trial phase.
            var freeDays = -100
            if (units.size > 1) {
                val trial = units.first()
                // A first phase counts as a trial only if it recurs a finite number of times at a
                // price of zero.
                if (trial.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING && trial.priceAmountMicros == 0L) {
                    freeDays = EntityMapper.toDays(trial.billingPeriod)
                }
            }
            val billingPeriod = inApp.billingPeriod


            val days = EntityMapper.toDays(billingPeriod)
            val priceAmount = inApp.priceAmountMicros.toDouble() / 1_000_000


            // Micros are divided by the day count before converting, so 3000000 micros over 30
            // days gives 0.1 per day.
            val monthlyPriceAmount = inApp.priceAmountMicros / days / 1_000_000.0

            val domainModel = SubscriptionDomainModel(
                id = productDetails.productId,
                offerToken = offer.offerToken,
                title = productDetails.name,
                description = productDetails.description,
                price = priceAmount,
                currencyCode = inApp.priceCurrencyCode,
                subscriptionPeriod = days,
                trialDaysCount = freeDays,
                pricePerDay = monthlyPriceAmount

            )

            domainModel.isSelected = dataSource.subscriptionPurchaseStatuses[productDetails.productId].let {
                it == BillingDataSource.PurchaseStatus.PURCHASED_AND_ACKNOWLEDGED
            }
            // Overwrites any cached pair for this product so later calls can skip the query.
            dataSource.subscriptionProductDetails[productDetails.productId] =
                Pair(productDetails, domainModel)

            subscriptionList.add(domainModel)
            Timber.d("querySubscriptionDetails: subscriptionDomainModel = $domainModel")
        }

        return subscriptionList.sortedWith(SubscriptionDateComparator())
    }
}
