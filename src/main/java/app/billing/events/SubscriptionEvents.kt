package app.billing.events

/**
 * Interface for billing operations.
 */
interface SubscriptionEvents : PurchaseWriter {
    /**
     * Start the billing connection.
     */
    fun startBilling()
    
    /**
     * End the billing connection.
     */
    fun endBilling()
    
    /**
     * Restore previous purchases.
     */
    fun restorePurchases()

    /**
     * Refresh purchase state.
     */
    fun refreshPurchases()
}
