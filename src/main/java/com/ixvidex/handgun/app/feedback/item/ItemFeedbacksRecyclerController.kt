/*
 * Turns the feedback list into one Epoxy row per element and sends each row's click to the
 * fragment's lambda. A row's id and answered flag come from the element.
 */
package com.ixvidex.handgun.app.feedback.item

import com.airbnb.epoxy.TypedEpoxyController
import app.feedback.item.feedbackItem as itemFeedbackEpoxyModel
import domain.models.FeedbackDomainModel

class ItemFeedbacksRecyclerController(private val onClick: (String, Boolean) -> Unit)
    : TypedEpoxyController<List<FeedbackDomainModel>>() {
    override fun buildModels(data: List<FeedbackDomainModel>) {
        data.forEach {
            itemFeedbackEpoxyModel {
                id(it.id)
                date(it.createdAt)
                imageUrl(it.reason)
                answerText(it.answer?.answer)
                // The answered flag comes from isVisible and viewed from isPinned, and the click
                // below sends the same isVisible.
                isAnswered(it.isVisible)
                isViewed(it.isPinned)
                onRootClickListener { _ -> this@ItemFeedbacksRecyclerController.onClick(it.id, it.isVisible) }
            }
        }
    }
}
