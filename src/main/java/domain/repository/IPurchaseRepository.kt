package domain.repository

/** Checks a store purchase with the backend, which grants what it bought. */
interface IPurchaseRepository {
    /** [type] is the ordinal of domain.types.PurchaseType; true when the backend accepts the purchase. */
    suspend fun verifyPurchase(productId: String, transactionId: String, type: Int): Boolean
}
