package app.feedback.payment

/**
 * Onboarding pages are requested in the language code read from storage.
 */
suspend fun PaymentFeedbackViewModel.onBoardingDataLoader() {
    onBoardingState.j(
        feedbackSource.repository.getPages(feedbackSource.storage.getLanguage().code)
    )
}
