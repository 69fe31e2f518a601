/*
 * Runs the view model's use case, copies the view model's loading and loaded flags onto the
 * returned bundle as isPurchased and isLoaded, and posts that bundle to feedbacks.
 */
package app.feedback.list

class LoadAllFeedbacksJob(
    private val viewModel: AllFeedbacksViewModel
) {

    suspend fun run() {
        viewModel
            .repository
            .execute()
            .apply {
                isPurchased = viewModel.loading
                isLoaded = viewModel.loaded
            }
            .let(
                viewModel
                    .feedbacks
                    ::postValue
            )
    }
}
