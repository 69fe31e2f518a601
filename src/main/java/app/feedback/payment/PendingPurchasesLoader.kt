package app.feedback.payment

/**
 * Hands the result of billing's getPendingPurchase to pendingPurchases.
 */
suspend fun PaymentFeedbackViewModel.pendingPurchasesLoader() {
    this.pendingPurchases.j(
        billing.value.getPendingPurchase()
    )
}
