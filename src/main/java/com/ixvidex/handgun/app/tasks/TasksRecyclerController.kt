/*
 * Turns a list of Bookmark tasks into Epoxy tile models, one per bookmark and keyed by its id, and
 * sends tile taps back to a PurchaseWriter. setListener must be called before any click fires,
 * because reading the unset lateinit listener throws. Each setData call rebuilds every tile from
 * the new list.
 */
package com.ixvidex.handgun.app.tasks

import domain.types.AccessState
import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import app.bookmarks.BookmarkTileModel_ as BookmarkItemModel_
import app.billing.events.PurchaseWriter
import logging.AppLogger
import domain.models.Bookmark

class TasksRecyclerController : TypedEpoxyController<List<Bookmark>>() {

    private lateinit var listener: PurchaseWriter

    fun setListener(listener: PurchaseWriter){
        this.listener = listener
    }

    /**
     * Epoxy expects model ids to be unique, so two bookmarks with the same id in one list would
     * clash.
     */
    override fun buildModels(data: List<Bookmark>) {
        data.forEach { bookmark ->
            AppLogger.debug("buildModels: id " + bookmark.id + " isBookmark "+bookmark.isBookmarked)
            BookmarkItemModel_().apply {
                id(bookmark.id)
                title(bookmark.title)
                description(bookmark.description)
                subtitle(bookmark.subtitle)
                // Only the first image preview is shown; a task with an empty imagePreviews list
                // throws here.
                imagePreview(bookmark.imagePreviews[0])
                bookmarked(bookmark.isBookmarked)
                price(bookmark.purchase)
                hidePrice(bookmark.isCompleted)
                // toInt truncates a fractional percentage. For example, 42.9 shows as 42.
                progress(bookmark.progressInfo.percentProgress.toInt())
                complete(bookmark.progressInfo.wasComplete)
                // A tile is marked unviewed only when its access state is exactly Available.
                unviewed(bookmark.accessState == AccessState.Available)
                onTileClickListener(View.OnClickListener {
                    // A tile tap passes the bookmark's id and type to storeReceipt.
                    this@TasksRecyclerController.listener.storeReceipt(bookmark.id, bookmark.type)
                })
                // Toggles the bookmark state as read at click time
                onBookmarkClickListener(View.OnClickListener {
                    this@TasksRecyclerController.listener.putFlag(bookmark.id, !bookmark.isBookmarked)
                })
            }.addTo(this)
        }
    }
}
