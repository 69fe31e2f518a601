package app.data.datasource

import D3.SubscriptionDomainModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.queryProductDetails
import fb.a_2
import kotlinx.coroutines.CoroutineScope
import app.telemetry.BillingProductIds
import app.telemetry.ProductDetailsMapper

class SubscriptionDetailsContinuation(
    private val dataSource: BillingDataSource,
) : suspend (CoroutineScope) -> List<SubscriptionDomainModel> {

    /**
     * Returns subscription models sorted by billing period. Cached models are returned without a
     * query only when every known id is cached.
     */
    override suspend fun invoke(scope: CoroutineScope): List<SubscriptionDomainModel> {
        val subscriptionList = mutableListOf<SubscriptionDomainModel>()

        BillingProductIds.subscriptionIds.forEach { idString ->
            val details = dataSource.subscriptionProductDetails[idString]
            if (details == null) return@forEach


            val domainModel = details.second

            // A missing status compares as false. Only PURCHASED_AND_ACKNOWLEDGED counts as
            // current.
            domainModel.currentSubscription = dataSource.productPurchaseStatuses[idString].let {
                it == BillingDataSource.PurchaseStatus.PURCHASED_AND_ACKNOWLEDGED
            }


            a_2.a.a("querySubscriptionDetails: id=$idString currentSubscription=${domainModel.currentSubscription}")
            subscriptionList.add(domainModel)


        }
        if (subscriptionList.size == BillingProductIds.subscriptionIds.size) {
            return subscriptionList.sortedWith(SubscriptionDateComparator())
        }

        // Must run before the query so the client is connected.
        dataSource.checkConnected()


        val params = BillingDataSource.buildProductDetailsParams(dataSource, BillingProductIds.subscriptionIds, BillingClient.ProductType.SUBS)

        val productDetailsResult = dataSource.billingClient.queryProductDetails(params)

        a_2.a.a("querySubscriptionDetails: responseCode = ${productDetailsResult.billingResult.responseCode}")
        // Error and empty responses return whatever was cached, still sorted.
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
            // The last pricing phase is taken as the recurring price.
            val inApp = units.last()

            // -100 marks "no free trial".
            var freeDays = -100
            if (units.size > 1) {
                val trial = units.first()
                // The first phase counts as a trial only when it recurs a finite number of times
                // at zero price.
                if (trial.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING && trial.priceAmountMicros == 0L) {
                    freeDays = ProductDetailsMapper.billingPeriodToDays(trial.billingPeriod)
                }
            }
            val billingPeriod = inApp.billingPeriod


            val days = ProductDetailsMapper.billingPeriodToDays(billingPeriod)
            // For example, 9_990_000 micros gives 9.99.
            val priceAmount = inApp.priceAmountMicros.toDouble() / 1_000_000


            val monthlyPriceAmount = inApp.priceAmountMicros / days / 1_000_000.0

            val domainModel = SubscriptionDomainModel(
                id = productDetails.productId,
                offerToken = offer.offerToken,
                name = productDetails.name,
                description = productDetails.description,
                priceAmount = priceAmount,
                priceCurrencyCode = inApp.priceCurrencyCode,
                billingPeriodInDays = days,
                freeTrialPeriodInDays = freeDays,
                monthlyPriceAmount = monthlyPriceAmount

            )

            domainModel.currentSubscription = dataSource.productPurchaseStatuses[productDetails.productId].let {
                it == BillingDataSource.PurchaseStatus.PURCHASED_AND_ACKNOWLEDGED
            }
            // Caches the product, so a later call can return it without querying.
            dataSource.subscriptionProductDetails[productDetails.productId] =
                Pair(productDetails, domainModel)

            subscriptionList.add(domainModel)
            a_2.a.a("querySubscriptionDetails: subscriptionDomainModel = $domainModel")
        }

        return subscriptionList.sortedWith(SubscriptionDateComparator())
    }
}
