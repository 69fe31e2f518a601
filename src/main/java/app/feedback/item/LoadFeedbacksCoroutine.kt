/*
 * Fetches feedbacks for the model's item and posts them to feedbacks.
 */
package app.feedback.item

import logging.AppLogger

suspend fun ItemFeedbacksViewModel.loadItemFeedbacks() {
    // With a null modelId nothing is fetched or posted.
    modelId?.let {
        val res = repository.source.getFeedbacksForItem(it)
        feedbacks.postValue(res)

        AppLogger.instance.log("loadItemFeedbacks: modelList size ${res.size}")
    }
}
