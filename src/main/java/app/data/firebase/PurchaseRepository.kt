package app.data.firebase

import app.data.datasource.AuthDataSource
import app.data.datasource.PurchaseDataSource
import app.telemetry.ScopeHolder
import com.ixvidex.handgun.data.api.entity.PurchaseRequest
import domain.repository.IPurchaseRepository
import kotlinx.coroutines.withContext

class PurchaseRepository(
    private val dataSource: PurchaseDataSource,
    private val authDataSource: AuthDataSource,
    private val scopeManager: ScopeHolder,
) : IPurchaseRepository {
    override suspend fun verifyPurchase(
        productId: String,
        transactionId: String,
        quantity: Int
    ): String? {
        // The token fetch and the request both run on the holder scope's context rather than the
        // caller's.
        return withContext(scopeManager.getScope().coroutineContext) {
            // A token is fetched on every call, before the request is built.
            val token = authDataSource.getAuthTokenRest()
            val purchaseRequest =
                PurchaseRequest(
                    productId = productId,
                    transactionId = transactionId,
                    quantity = quantity
                )
            // The data source's nullable result is returned unchanged.
            dataSource.verifyPurchase(token, purchaseRequest)
        }
    }


}
