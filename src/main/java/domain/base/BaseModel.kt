package domain.base

import domain.models.ProgressInfoDomainModel
import domain.models.TechnicalInfo
import domain.types.AccessState
import domain.types.ContentType
import domain.types.PurchaseType
import state.FeedbackState
import types.ItemType
import java.util.Date

/**
 * A course, lesson, drill or task as the screens show it: the localized content of its document
 * plus the signed-in user's progress and bookmark state.
 */
open class BaseModel(
    val id: String,
    val title: String,
    val description: String,
    val duration: Long,
    val imagePreviews: List<String>,
    val technicalInfo: TechnicalInfo?,
    val videoPreview: String,
    val audioPreview: String,
    val type: ItemType,
    val accessState: AccessState,
    val recommendedListId: List<String>,
    val contentType: ContentType,
    val purchaseType: PurchaseType,
    val createdAt: Date?,
    val updatedAt: Date?,
    val subtitle: String?
) {
    var progressInfo = ProgressInfoDomainModel()
    var isBookmarked = false
    var feedbackState = FeedbackState.Empty
    var feedbackCount = 0

    /** The feedback screens' names for contentType and type. */
    val category get() = contentType
    val itemType get() = type
}
