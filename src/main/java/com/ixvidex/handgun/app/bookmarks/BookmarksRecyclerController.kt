/*
 * Builds one content tile per item for the bookmarks list from the pair given to setData, and
 * routes tile and bookmark clicks to the PurchaseWriter set by setListener. When the pair's
 * Boolean is true, every tile shows the Free purchase type.
 */
package com.ixvidex.handgun.app.bookmarks

import com.airbnb.epoxy.TypedEpoxyController
import com.ixvidex.handgun.R
import app.billing.events.PurchaseWriter
import logging.AppLogger
import domain.base.BaseModel
import ui.content.ContentItemModel_
import android.view.View
import domain.types.AccessState
import domain.types.PurchaseType

internal class BookmarksRecyclerController :
    TypedEpoxyController<Pair<List<BaseModel>, Boolean>>() {
    /**
     * Must be set before any tile is clicked, because the click lambdas read it at click time, not
     * when the models are built.
     */
    private lateinit var listener: PurchaseWriter

    public override fun buildModels(model: Pair<List<BaseModel>, Boolean>) {
        model.first.forEach { item ->
            AppLogger.log("buildModels: id " + item.id)
            val subtitleRes =
                when (item.type.ordinal) {
                    // The label is chosen by the type's ordinal, so it depends on the enum's
                    // declaration order; an ordinal above 3 throws.
                    0 -> R.string.item_label_course
                    1 -> R.string.item_label_lesson
                    2 -> R.string.item_label_drill
                    3 -> R.string.item_label_task
                    else -> throw NoWhenBranchMatchedException()
                }
            // item.imagePreviews must be non-empty, or building throws IndexOutOfBoundsException.
            ContentItemModel_().apply {
                id(item.id)
                title = item.title
                progress = item.duration
                levels = item.technicalInfo?.levels.orEmpty()
                locations = item.technicalInfo?.locations.orEmpty()
                imagePreview = item.imagePreviews[0]
                typeLabelResId = subtitleRes
                isAvailable = item.accessState == AccessState.Available
                purchaseType = if (model.second) PurchaseType.Free else item.purchaseType
                bookmarked = item.isBookmarked
                onBookmarkClickListener = View.OnClickListener {
                    // Passes the opposite of the bookmark state captured when the model was built,
                    // e.g. a bookmarked item sends false.
                    this@BookmarksRecyclerController.listener.putFlag(item.id, !item.isBookmarked)
                }
                onRootClickListener = View.OnClickListener {
                    this@BookmarksRecyclerController.listener.storeReceipt(item.id, item.type)
                }
            }
                .addTo(this)
        }
    }

    fun setListener(listener: PurchaseWriter) {
        this.listener = listener
    }
}
