/*
 * Verifies a purchase with the backend on the coroutine context of a shared scope. Each call first
 * gets a REST auth token, then wraps the product id, transaction id and type into a request for
 * the purchase data source.
 */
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
        type: Int
    ): Boolean {
        return withContext(scopeManager.scope.coroutineContext) {
            val token = authDataSource.getAuthTokenRest()
            // The request's token field holds the transaction id; the auth token goes to the data
            // source as a separate argument.
            val purchaseRequest =
                PurchaseRequest(
                    token = transactionId,
                    id = productId,
                    type = type
                )
            // The data source's result is returned unchanged.
            dataSource.verifyPurchase(token, purchaseRequest)
        }
    }


}
