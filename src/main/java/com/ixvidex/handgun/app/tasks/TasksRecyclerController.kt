package com.ixvidex.handgun.app.tasks

import domain.types.AccessState
import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import items.BookmarkItemModel_
import app.billing.events.PurchaseWriter
import logging.AppLogger
import domain.models.Bookmark

class TasksRecyclerController : TypedEpoxyController<List<Bookmark>>() {

    /**
     * Only read inside click handlers, so setListener must run before the first tap or this
     * throws.
     */
    private lateinit var listener: PurchaseWriter

    fun setListener(listener: PurchaseWriter){
        this.listener = listener
    }

    override fun buildModels(data: List<Bookmark>) {
        data.forEach { bookmark ->
            AppLogger.debug("buildModels: id " + bookmark.id + " isBookmark "+bookmark.isBookmark)
            BookmarkItemModel_().apply {
                // The bookmark id is the model id Epoxy diffs on, so ids should be unique within
                // the list.
                id(bookmark.id)
                title(bookmark.title)
                image(bookmark.image)
                radio(bookmark.radio)
                // Only the first hash type is shown; a bookmark with an empty hashTypes list
                // throws here.
                hashType(bookmark.hashTypes[0])
                bookmark(bookmark.isBookmark)
                linkId(bookmark.link)
                watched(bookmark.isPurchased)
                economyWidgetNameId(bookmark.economyWidget.nameId.toInt())
                economyWidgetFlag(bookmark.economyWidget.flag)
                economyWidgetState(bookmark.accessState == AccessState.Available)
                // Toggles the bookmark state as read at click time
                itemClickListener(View.OnClickListener {
                    listener.onBookmarkToggled(bookmark.id, !bookmark.isBookmark)
                })
                bookmarkClickListener(View.OnClickListener {
                    listener.onItemClicked(bookmark.id, bookmark.target)
                })
            }.addTo(this)
        }
    }
}
