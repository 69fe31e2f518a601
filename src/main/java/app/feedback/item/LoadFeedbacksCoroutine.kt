package app.feedback.item

import logging.AppLogger

suspend fun ItemFeedbacksViewModel.loadItemFeedbacks() {
    // Does nothing when no model id was passed in.
    modelId?.let {
        val res = repository.source.getItemFeedbacks(it)
        feedbacks.j(res)

        AppLogger.instance.log("loadItemFeedbacks: modelList size ${res.size}")
    }
}
