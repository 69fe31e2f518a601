package app.feedback.payment

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Onboarding pages are requested in the language code read from storage.
 */
class OnBoardingDataLoader(private val viewModel: PaymentFeedbackViewModel) : suspend (CoroutineScope) -> Unit {
    // The fragment starts it with the completion launch hands it; launch completes it itself.
    constructor(viewModel: PaymentFeedbackViewModel, completion: Continuation<Unit>?) : this(viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            onBoardingState.value =
                feedbackSource.getOnBoardingVideos(languageSource.getLanguage().code)
        }
    }
}
