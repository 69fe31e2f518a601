/*
 * Turns a pair of a drill list and a free-access flag into one Epoxy tile per drill, in list
 * order, and sends each tile's bookmark and tap clicks to the PurchaseWriter listener.
 */
package com.ixvidex.handgun.app.drills

import domain.types.AccessState
import domain.types.PurchaseType
import com.airbnb.epoxy.TypedEpoxyController
import app.billing.events.PurchaseWriter
import tiles.TileModel_ as DrillEpoxyModel
import domain.models.DrillDomainModel

class DrillsRecyclerController :
    TypedEpoxyController<Pair<List<DrillDomainModel>, Boolean>>() {


    lateinit var listener: PurchaseWriter

    override fun buildModels(data: Pair<List<DrillDomainModel>, Boolean>) {
        for (domainModel in data.first) {
            DrillEpoxyModel().apply {
                // Epoxy matches models across rebuilds by this id, so drill ids should be unique
                // within the list.
                id(domainModel.id)
                title(domainModel.title)
                // Every drill needs at least one image preview, because an empty list throws here.
                imagePreview(domainModel.imagePreviews[0])
                isBookmarked(domainModel.isBookmarked)
                progress(domainModel.progressInfo.percentProgress.toInt())
                wasCompleted(domainModel.progressInfo.wasComplete)
                isAvailable(domainModel.accessState == AccessState.Available)
                // When the flag is true, every tile shows as Free, whatever the drill's own
                // purchase type.
                purchaseType(if (data.second) PurchaseType.Free else domainModel.purchaseType)
                onBookmarkClickListener { _ ->
                    this@DrillsRecyclerController.listener.putFlag(
                        domainModel.id,
                        !domainModel.isBookmarked
                    )
                }
                onTileClickListener { _ ->
                    this@DrillsRecyclerController.listener.storeReceipt(
                        domainModel.id,
                        domainModel.type
                    )
                }
            }.addTo(this)
        }
    }
}
