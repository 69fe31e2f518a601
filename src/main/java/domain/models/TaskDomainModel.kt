package domain.models

import domain.base.BaseLearningItem
import domain.types.AccessState
import domain.types.ContentType
import domain.types.PurchaseType
import types.ItemType
import java.util.Date

/** The task list's items are named Bookmark where the screens and use cases hold them. */
typealias Bookmark = TaskDomainModel

/**
 * A shooting task: a learning item with its localized task sheet. productId is the in-app product
 * that unlocks it, if any; purchase is that product's details and isCompleted marks it as owned.
 */
class TaskDomainModel(
    id: String,
    title: String,
    description: String,
    duration: Long,
    imagePreviews: List<String>,
    technicalInfo: TechnicalInfo?,
    videoPreview: String,
    audioPreview: String,
    accessState: AccessState,
    recommendedListId: List<String>,
    contentType: ContentType,
    purchaseType: PurchaseType,
    val productId: String?,
    createdAt: Date?,
    updatedAt: Date?,
    videos: ArrayList<VideoDomainModel>,
    audioMapping: LinkedHashMap<Long, String>,
    val level: String?,
    val targetOfTask: String?,
    val distance: Int?,
    val qtyShots: String?,
    val time: Long?,
    val target: String?
) : BaseLearningItem(
    id, title, description, duration, imagePreviews, technicalInfo, videoPreview, audioPreview, ItemType.Task,
    accessState, recommendedListId, contentType, purchaseType, null, createdAt, updatedAt, videos, audioMapping
) {
    var purchase: InAppPurchaseDomainModel? = null
    var isCompleted = false
}
