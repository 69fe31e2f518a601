/*
 * Returns in-app product models for the requested ids, serving them from the data source's
 * inAppProductDetails cache when every id is cached. Otherwise it awaits checkConnected, queries
 * the billing client for INAPP details and converts each product that has a one-time offer. Each
 * converted product is written back to the cache as a pair of raw details and model. If the query
 * fails or returns nothing, only the cached models found so far are returned.
 */
package app.data.datasource

import domain.models.InAppPurchaseDomainModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.queryProductDetails
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope

class InAppPurchaseDetailsContinuation(
    private val dataSource: BillingDataSource,
    private val productIds: List<String>,

) : suspend (CoroutineScope) -> List<InAppPurchaseDomainModel> {

    override suspend fun invoke(scope: CoroutineScope): List<InAppPurchaseDomainModel> {
        val inAppPurchaseDetailsList = mutableListOf<InAppPurchaseDomainModel>()

        // Ids missing from the cache are skipped here. The size check below then decides whether a
        // network query is needed.
        productIds.forEach { idString ->
            val productDetails = dataSource.inAppProductDetails[idString]?.second ?: return@forEach
            inAppPurchaseDetailsList.add(productDetails)
        }
        // Short-circuits only when every requested id was found in the cache.
        if (inAppPurchaseDetailsList.size == productIds.size) {

            Timber.d("queryInAppPurchaseDetails: finish")
            return inAppPurchaseDetailsList
        }

        // Awaited before querying, so the query runs after the connection check finishes.
        dataSource.checkConnected()


        val params = BillingDataSource.buildProductDetailsParams(dataSource, productIds, BillingClient.ProductType.INAPP)


        val productDetailsResult = dataSource.billingClient.queryProductDetails(params)

        val productDetailsList = productDetailsResult.productDetailsList

        // Fetched models are added only on an OK response with a non-empty list.
        if (productDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK && !productDetailsList.isNullOrEmpty()) {

            Timber.i("queryInAppPurchaseDetails: productDetailsList $productDetailsList size ${productDetailsList.size}")


            productDetailsList.forEach { productDetails ->
                Timber.d("queryInAppPurchaseDetails: productDetails id=${productDetails.productId}")


                val offerDetails = productDetails.oneTimePurchaseOfferDetails
                // Products without a one-time purchase offer produce no model and are neither
                // cached nor returned.
                val domainModel = if (offerDetails == null) {
                    null
                } else {
                    var title = productDetails.title
                    // cut the title off at its " (" suffix
                    val suffixIndex = title.indexOf(" (")
                    if (suffixIndex != -1) {
                        // For example, a title of "Gold Pack (My Game)" becomes "Gold Pack".
                        title = title.removeRange(suffixIndex, title.length)
                    }
                    // Price micros are divided by one million, so 1990000 becomes 1.99.
                    InAppPurchaseDomainModel(
                        productDetails.productId,
                        title,
                        offerDetails.priceAmountMicros / 1E06,
                        offerDetails.priceCurrencyCode
                    )
                }

                if (domainModel != null) {
                    dataSource.inAppProductDetails[productDetails.productId] =
                        Pair(productDetails, domainModel)
                    inAppPurchaseDetailsList.add(domainModel)
                }
            }
        }
        Timber.d("queryInAppPurchaseDetails: finish")

        return inAppPurchaseDetailsList
    }
}
