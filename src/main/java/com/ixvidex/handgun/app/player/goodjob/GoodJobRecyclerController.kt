package com.ixvidex.handgun.app.player.goodjob

import com.airbnb.epoxy.TypedEpoxyController
import goodjob.GoodJobItemModel
import domain.models.ItemDomainModel
import app.billing.events.PurchaseWriter
import domain.types.PurchaseType

class GoodJobRecyclerController(
  private val listener: PurchaseWriter
) : TypedEpoxyController<Pair<List<ItemDomainModel>, Boolean>>() {

  override fun buildModels(data: Pair<List<ItemDomainModel>, Boolean>) {
    val (sequence, value) = data
    for (index in sequence) {
      GoodJobItemModel()
        .apply {
          id(index.id)
          title(index.title)
          // Only the first preview is used; an item with no previews throws.
          imagePreviews(index.imagePreviews[0])
          completed(index.isCompleted)
          // A true flag shows every tile as Free, overriding the item's own type.
          purchaseType(if (value) PurchaseType.Free else index.purchaseType)
          onTileClick { _ -> listener.storeReceipt(index.id, index.type) }
          // Sends the inverse of the current state, so each click toggles it.
          onFeedbackClick { _ -> listener.putFlag(index.id, !(index.isCompleted)) }
        }
        .also(::add)
    }
  }
}
