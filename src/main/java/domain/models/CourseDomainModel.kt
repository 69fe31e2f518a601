/*
 * Holds one course as a BaseModel whose item type is always ItemType.Course. It adds the ids of
 * the course's lessons and a slot for the lesson objects, which are filled in later.
 */
package domain.models

import domain.base.BaseModel
import domain.types.AccessState
import domain.types.ContentType
import types.ItemType
import domain.types.PurchaseType
import domain.utils.ModelComparators
import java.util.Date

/**
 * The values go to BaseModel by position, and BaseModel takes duration fourth and subtitle last.
 * Any change to either parameter list must keep this call matched.
 */
class CourseDomainModel(id: String,
                        title: String,
                        description: String,
                        imagePreviews: List<String>,
                        technicalInfo: TechnicalInfo?,
                        videoPreview: String,
                        audioPreview: String,
                        duration: Long,
                        accessState: AccessState,
                        recommendedListId: List<String>,
                        contentType: ContentType,
                        purchaseType: PurchaseType,
                        subtitle: String?,
                        createdAt: Date?,
                        updatedAt: Date?,
                        val lessonsListId: List<String>)
    : BaseModel(id,
        title,
        description,
        duration,
        imagePreviews,
        technicalInfo,
        videoPreview,
        audioPreview,
        ItemType.Course,
        accessState,
        recommendedListId,
        contentType,
        purchaseType,
        createdAt,
        updatedAt,
        subtitle) {

    /**
     * The constructor does not set this, so it starts null until lessons are attached.
     * lessonsListId is available from construction on.
     */
    var lessons: List<LessonDomainModel>? = null

    /** The course's place in the list: the number in its id. */
    val order: Int get() = ModelComparators.idNumber(this)

}
