package app.data.datasource

import D3.InAppPurchaseDomainModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.queryProductDetails
import fb.a_2
import kotlinx.coroutines.CoroutineScope

class InAppPurchaseDetailsContinuation(
    private val dataSource: BillingDataSource,
    private val productIds: List<String>,

) : suspend (CoroutineScope) -> List<InAppPurchaseDomainModel> {

    /**
     * Serves from the cache only when every requested id is cached; otherwise queries the billing
     * client for all ids.
     */
    override suspend fun invoke(scope: CoroutineScope): List<InAppPurchaseDomainModel> {
        val inAppPurchaseDetailsList = mutableListOf<InAppPurchaseDomainModel>()

        productIds.forEach { idString ->
            val productDetails = dataSource.inAppProductDetails[idString]?.second ?: return@forEach
            inAppPurchaseDetailsList.add(productDetails)
        }
        if (inAppPurchaseDetailsList.size == productIds.size) {

            a_2.a.a("queryInAppPurchaseDetails: finish")
            return inAppPurchaseDetailsList
        }

        // Must run before the query so the client is connected.
        dataSource.checkConnected()


        val params = BillingDataSource.buildProductDetailsParams(dataSource, productIds, BillingClient.ProductType.INAPP)


        val productDetailsResult = dataSource.billingClient.queryProductDetails(params)

        val productDetailsList = productDetailsResult.productDetailsList

        // A failed or empty response returns only the cached models.
        if (productDetailsResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK && !productDetailsList.isNullOrEmpty()) {

            a_2.a.f("queryInAppPurchaseDetails: productDetailsList $productDetailsList size ${productDetailsList.size}")


            productDetailsList.forEach { productDetails ->
                a_2.a.a("queryInAppPurchaseDetails: productDetails id=${productDetails.productId}")


                // Products with no one-time offer are neither cached nor returned.
                val offerDetails = productDetails.oneTimePurchaseOfferDetails
                val domainModel = if (offerDetails == null) {
                    null
                } else {
                    var title = productDetails.title
                    // cut the title off at its " (" suffix
                    val suffixIndex = title.indexOf(" (")
                    if (suffixIndex != -1) {
                        // For example, "Gold Pack (Game)" becomes "Gold Pack".
                        title = title.removeRange(suffixIndex, title.length)
                    }
                    InAppPurchaseDomainModel(
                        productDetails.productId,
                        title,
                        offerDetails.priceAmountMicros / 1E06,
                        offerDetails.priceCurrencyCode
                    )
                }

                if (domainModel != null) {
                    // Cached as a pair, so the next call can skip the query for this id.
                    dataSource.inAppProductDetails[productDetails.productId] =
                        Pair(productDetails, domainModel)
                    inAppPurchaseDetailsList.add(domainModel)
                }
            }
        }
        a_2.a.a("queryInAppPurchaseDetails: finish")

        return inAppPurchaseDetailsList
    }
}
