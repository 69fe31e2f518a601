/*
 * Loads the model for one data id and publishes it on detailsLiveData. It refreshes the view
 * model's feedbackVisible first, so observers reacting to the new model already see the updated
 * isPremium.
 */
package app.listeners

import logging.AppLogger

internal class DetailsModelFetcher(private val viewModel: DetailsViewModel, private val dataId: String) {

    suspend operator fun invoke() {
        val model = viewModel.detailsRepo.execute(dataId, false)
        viewModel.feedbackVisible = viewModel.isAnySubscriptionPurchased()
        AppLogger.d(
            "getDetailsModel: data id ${model.id} type ${model.type} state ${model.feedbackState} count ${model.feedbackCount}"
        )
        viewModel.detailsLiveData.value = model
    }
}
