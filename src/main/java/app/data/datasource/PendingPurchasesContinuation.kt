/*
 * Refreshes the purchases of the given type on the data source, then returns the id of the first
 * product whose status is PENDING, or null when none is pending.
 */
package app.data.datasource

import kotlinx.coroutines.CoroutineScope
import domain.types.PurchaseType

class PendingPurchasesContinuation (
    private val purchaseType: PurchaseType,
    private val dataSource: BillingDataSource,
    ) : suspend (CoroutineScope) -> String? {

  override suspend fun invoke(scope: CoroutineScope): String? {
        // Awaited before reading the status maps below, so the search sees refreshed statuses.
        // Free purchases skip the query.
        if (purchaseType == PurchaseType.InAppPurchase) {
            dataSource.queryInAppPurchases()
        } else if (purchaseType == PurchaseType.Subscription) {
            dataSource.querySubscriptionPurchases()
        }
        // the purchase type picks the status map to search
        return when (purchaseType) {
            // In-app purchases search product statuses and subscriptions search subscription
            // statuses. Free returns null.
            PurchaseType.InAppPurchase -> {
                val filterValueForKey = dataSource.productPurchaseStatuses.filterValues { it == BillingDataSource.PurchaseStatus.PENDING }
                // Takes the first matching key in the map's iteration order, so with several
                // pending products only one id is returned.
                filterValueForKey.keys.firstOrNull()
            }
            PurchaseType.Subscription -> {
                val filterValueForKey = dataSource.subscriptionPurchaseStatuses.filterValues { it == BillingDataSource.PurchaseStatus.PENDING }
                filterValueForKey.keys.firstOrNull()
            }
            PurchaseType.Free -> null
        }
    }

}
