package app.data.datasource

import fb.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class CurrencyCodeContinuation(
    private val dataSource: BillingDataSource,
) : suspend (CoroutineScope) -> String? {

    /**
     * Returns the currency of the first subscription after sorting by period, or null when none
     * are known.
     */
    override suspend fun invoke(scope: CoroutineScope): String? {
        a_2.a.a("querySubscriptionDetails: ")
        // The details query runs on the background dispatcher.
        val subscriptions = withContext(
            dataSource.dispatcherProvider.dispatchers().background(),
            SubscriptionDetailsContinuation(dataSource)
        )
        val subscription = subscriptions.firstOrNull()
        return subscription?.priceCurrencyCode
    }

}
