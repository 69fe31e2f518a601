/*
 * Looks up subscription access for one id and publishes the result on subscriptionStatusLiveData.
 */
package app.listeners

class SubscriptionStatusFetcher(private val viewModel: DetailsViewModel, private val subscriptionId: String) {

    suspend operator fun invoke() {
        viewModel.subscriptionStatusLiveData.value =
                viewModel.subscriptionRepo.execute(subscriptionId)
    }

}
