/*
 * Holds one drill as a BaseLearningItem. Unlike courses and lessons, the item type is passed in
 * rather than fixed, and every parameter except duration is nullable. All eighteen values go to
 * the superclass in the order they are declared. The class adds only extraText and a short
 * toString.
 */
package domain.models

import domain.base.BaseLearningItem
import domain.types.AccessState
import domain.types.ContentType
import types.ItemType
import domain.types.PurchaseType
import java.util.Date

class DrillDomainModel(id: String?,
                       title: String?,
                       description: String?,
                       duration: Long,
                       imagePreviews: List<String>?,
                       technicalInfo: TechnicalInfo?,
                       videoPreview: String?,
                       audioPreview: String?,
                       type: ItemType?,
                       accessState: AccessState?,
                       recommendedListId: List<String>?,
                       contentType: ContentType?,
                       purchaseType: PurchaseType?,
                       subtitle: String?,
                       createdAt: Date?,
                       updatedAt: Date?,
                       tags: ArrayList<VideoDomainModel>?,
                       meta: LinkedHashMap<Long, String>?
) : BaseLearningItem(
        id, title, description, duration, imagePreviews, technicalInfo, videoPreview, audioPreview, type, accessState, recommendedListId, contentType, purchaseType, subtitle, createdAt, updatedAt, tags, meta
) {

    /**
     * This is not a constructor value. It starts null and can only be set after construction.
     */
    var extraText: String? = null

    /**
     * Because id and title are nullable, either may print as "null".
     */
    override fun toString() = "DrillDomainModel id $id title $title"

}
