/*
 * Callbacks carrying a loaded model's id and type, and a purchase's sku and token.
 */
package app.listeners

import types.ItemType

public interface DetailsCallbacks {
    fun onModelLoaded2(modelId: String, type: ItemType)

    fun onPurchaseUpdated(sku: String, token: String)

}
