package repository

import domain.models.InAppPurchaseDomainModel

/** The user's purchases and the store's offers, through Play Billing. */
interface BillingRepository {
    suspend fun getPurchaseIds(): List<String>
    suspend fun getPurchases(ids: List<String>): List<InAppPurchaseDomainModel>
}
