package app.data.datasource

import kotlinx.coroutines.CoroutineScope
import domain.types.PurchaseType

class PendingPurchasesContinuation (
    private val purchaseType: PurchaseType,
    private val dataSource: BillingDataSource,
    ) : suspend (CoroutineScope) -> String? {

  /**
   * Refreshes the purchases of the given type, then returns the first PENDING product id, or null.
   */
  override suspend fun invoke(scope: CoroutineScope): String? {
        if (purchaseType == PurchaseType.InAppPurchase) {
            dataSource.queryInAppPurchases()
        } else if (purchaseType == PurchaseType.Subscription) {
            dataSource.querySubscriptionPurchases()
        }
        // the purchase type's ordinal picks the status map to search
        return when (purchaseType.ordinal) {
            // Ordinal 1 searches product statuses and 2 searches subscription statuses. Any other
            // ordinal returns null.
            1 -> {
                val filterValueForKey = dataSource.productPurchaseStatuses.filterValues { it == BillingDataSource.PurchaseStatus.PENDING }
                filterValueForKey.keys.firstOrNull()
            }
            2 -> {
                val filterValueForKey = dataSource.subscriptionPurchaseStatuses.filterValues { it == BillingDataSource.PurchaseStatus.PENDING }
                filterValueForKey.keys.firstOrNull()
            }
            else -> null
        }
    }

}
