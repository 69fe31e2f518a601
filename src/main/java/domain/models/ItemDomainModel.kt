/*
 * A light item summary with a mutable completion flag. The description is a constructor parameter
 * only and is never stored.
 */
package domain.models

import types.ItemType
import domain.types.PurchaseType

class ItemDomainModel(val id: String,
                      val type: ItemType?,
                      val title: String,
                      description: String,
                      val imagePreviews: List<String>,
                      val purchaseType: PurchaseType) {

    /**
     * Starts false and is set after construction.
     */
    var isCompleted = false

}
