package com.ixvidex.handgun.app.bookmarks

import com.airbnb.epoxy.TypedEpoxyController
import com.ixvidex.handgun.R
import app.billing.events.PurchaseWriter
import logging.AppLogger
import domain.base.BaseModel
import tiles.TileModel
import domain.types.AccessState
import domain.types.PurchaseType

internal class BookmarksRecyclerController :
    TypedEpoxyController<Pair<List<BaseModel>, Boolean>>() {
    private lateinit var listener: PurchaseWriter

    /**
     * One tile per item; when model.second is true every tile is shown as free regardless of its
     * own purchase type.
     */
    public override fun buildModels(model: Pair<List<BaseModel>, Boolean>) {
        model.first.forEach { item ->
            AppLogger.log("buildModels: id " + item.id)
            val subtitleRes =
                when (item.itemType.ordinal) {
                    0 -> R.string.tile_subtitle_game
                    1 -> R.string.tile_subtitle_audiobook
                    2 -> R.string.tile_subtitle_podcast
                    3 -> R.string.tile_subtitle_blog
                    else -> throw NoWhenBranchMatchedException()
                }
            // item.tags must be non-empty, or building throws IndexOutOfBoundsException.
            TileModel()
                .id(item.id)
                .title(item.title)
                .imageUrl(item.imageUrl)
                .platforms(item.technicalInfo.platforms)
                .ageRating(item.technicalInfo.ageRating)
                .subtitle(item.tags[0])
                .subtitleRes(subtitleRes)
                .isAvailable(item.accessState == AccessState.Available)
                .isFree(if (model.second) PurchaseType.Free else item.purchaseType)
                .isBookmarked(item.isBookmarked)
                .onBookmarkClick {
                    // Passes the inverted flag, the state the user is asking for.
                    listener.putFlag(item.id, !item.isBookmarked)
                }
                .onTileClick {
                    listener.storeReceipt(item.id, item.itemType)
                }
                .addTo(this)
        }
    }

    /**
     * Must be called before any click; the listener is lateinit.
     */
    fun setListener(listener: PurchaseWriter) {
        this.listener = listener
    }
}
