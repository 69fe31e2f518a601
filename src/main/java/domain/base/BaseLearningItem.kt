package domain.base

import domain.models.TechnicalInfo
import domain.models.VideoDomainModel
import domain.types.AccessState
import domain.types.ContentType
import domain.types.PurchaseType
import types.ItemType
import java.util.Date

/**
 * A drill or task: an item with its own videos and, per language, the audio cues keyed by their
 * time in the video. Missing values take the stored defaults (ordinal 0, empty text and lists).
 */
open class BaseLearningItem(
    id: String?,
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
    val videos: ArrayList<VideoDomainModel>?,
    val audioMapping: LinkedHashMap<Long, String>?
) : BaseModel(
    id ?: "", title ?: "", description ?: "", duration, imagePreviews ?: emptyList(), technicalInfo,
    videoPreview ?: "", audioPreview ?: "", type ?: ItemType.Drill, accessState ?: AccessState.Available,
    recommendedListId ?: emptyList(), contentType ?: ContentType.Pistol, purchaseType ?: PurchaseType.Free,
    createdAt, updatedAt, subtitle
) {
    /** The videos, each stored on the device as one file (see VideoDomainModel.id). */
    val subItems: List<VideoDomainModel>
        get() = videos.orEmpty()
}
