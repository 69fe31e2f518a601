package app.base

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result of the details screen opened from a tile: code 105 reports a purchase, handed to the
 * fragment with the item's model_id and purchase_id.
 */
class Order(private val fragment: BaseFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != 105) return
        val data = result.data
        fragment.onItemPurchased(data?.getStringExtra("model_id"), data?.getStringExtra("purchase_id"))
    }
}
