/*
 * Turns the recommended pair into one item model per list element, keyed by the element's id. When
 * the pair's Boolean is true, every item is shown as Free; otherwise each item keeps its own
 * purchase type. Tile and bookmark clicks go to the PurchaseWriter passed in.
 */
package com.ixvidex.handgun.app.player.goodjob

import com.airbnb.epoxy.TypedEpoxyController
import ui.goodjob.PurchaseItemModel_
import domain.models.ItemDomainModel
import app.billing.events.PurchaseWriter
import domain.types.PurchaseType

class GoodJobRecyclerController(
  private val listener: PurchaseWriter
) : TypedEpoxyController<Pair<List<ItemDomainModel>, Boolean>>() {

  override fun buildModels(data: Pair<List<ItemDomainModel>, Boolean>) {
    val (sequence, value) = data
    for (index in sequence) {
      PurchaseItemModel_()
        .apply {
          id(index.id)
          title(index.title)
          imagePreview(index.imagePreviews[0])
          bookmarked(index.isCompleted)
          purchaseType(if (value) PurchaseType.Free else index.purchaseType)
          // Items whose type is null ignore root clicks.
          onRootClickListener { _ -> index.type?.let { this@GoodJobRecyclerController.listener.storeReceipt(index.id, it) } }
          // Sends the opposite of the current completion state, so a click toggles the bookmark.
          onBookmarkClickListener { _ -> this@GoodJobRecyclerController.listener.putFlag(index.id, !(index.isCompleted)) }
        }
        .also(::add)
    }
  }
}
