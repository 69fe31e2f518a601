package domain.types

/** How an item is had, stored as an ordinal: free, with the subscription, or bought in-app. */
enum class PurchaseType {
    Free, Subscription, InAppPurchase
}
