/*
 * Fetches the feedback state and count for rootId and writes them onto the published model. It
 * then reassigns the same object so LiveData observers are notified again.
 */
package app.listeners

import logging.AppLogger

internal class FeedbackStateUpdater(private val viewModel: DetailsViewModel) {

    suspend operator fun invoke() {
        val pair = viewModel.feedbackRepo.execute(viewModel.rootId)
        val (state, count) = pair
        // The feedback fetch still runs with no model loaded; its result is simply dropped then.
        val details = viewModel.detailsLiveData.value ?: return
        AppLogger.d(
            "updateFeedbackState: state=$state count=$count"
        )

        details.feedbackState = state
        details.feedbackCount = count

        viewModel.detailsLiveData.value = details
    }
}
