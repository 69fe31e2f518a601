package domain.types

/** How an item is bought, stored as an ordinal: free, an in-app purchase, or the subscription. */
enum class PurchaseType {
    Free, InAppPurchase, Subscription
}
