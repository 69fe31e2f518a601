package app.feedback.payment

import kotlinx.coroutines.CoroutineScope

/**
 * Onboarding pages are requested in the language code read from storage.
 */
class OnBoardingDataLoader(private val viewModel: PaymentFeedbackViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            onBoardingState.value =
                feedbackSource.getOnBoardingVideos(languageSource.getLanguage().code)
        }
    }
}
