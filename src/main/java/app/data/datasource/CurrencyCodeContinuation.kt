/*
 * Loads the subscription details on the IO dispatcher and returns the currency code of the first
 * one, or null when no subscription details could be loaded.
 */
package app.data.datasource

import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CurrencyCodeContinuation(
    private val dataSource: BillingDataSource,
) : suspend (CoroutineScope) -> String? {

    override suspend fun invoke(scope: CoroutineScope): String? {
        Timber.d("querySubscriptionDetails: ")
        val subscriptions = withContext(
            Dispatchers.IO,
            SubscriptionDetailsContinuation(dataSource)
        )
        // The details come back sorted by period, so this takes the shortest-period subscription's
        // currency.
        val subscription = subscriptions.firstOrNull()
        return subscription?.currencyCode
    }

}
