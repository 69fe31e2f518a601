package app.billing.events

import types.ItemType

/**
 * Interface for storing purchase receipts and recording events.
 */
interface PurchaseWriter : SettingsWriter {
    /**
     * Store a receipt for the given purchase.
     * @param productId Product identifier
     * @param purchaseType Type of purchase
     */
    fun storeReceipt(productId: String, purchaseType: ItemType)
    
    /**
     * Record a purchase event.
     * @param category Event category
     * @param action Event action
     * @param label Event label
     */
    fun recordEvent(category: String, action: String, label: String)
}
