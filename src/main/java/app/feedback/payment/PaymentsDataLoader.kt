package app.feedback.payment

/**
 * Hands the offers returned by paymentsSource to paymentsState.
 */
suspend fun PaymentFeedbackViewModel.paymentsDataLoader() {
    paymentsState.j(
        paymentsSource.execute()
    )
}
