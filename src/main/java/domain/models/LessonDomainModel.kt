/*
 * Holds one lesson as a BaseModel whose item type is always ItemType.Lesson, with the ids of its
 * drills and a slot for the drill objects. The constructor matches CourseDomainModel's, and like
 * it, the values reach BaseModel with duration moved to fourth place and subtitle to last.
 */
package domain.models

import domain.base.BaseModel
import domain.types.AccessState
import domain.types.ContentType
import types.ItemType
import domain.types.PurchaseType
import java.util.Date

class LessonDomainModel(id: String,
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
                        val drillsListId: List<String>)
    : BaseModel(id,
        title,
        description,
        duration,
        imagePreviews,
        technicalInfo,
        videoPreview,
        audioPreview,
        ItemType.Lesson,
        accessState,
        recommendedListId,
        contentType,
        purchaseType,
        createdAt,
        updatedAt,
        subtitle) {

    /**
     * Null until drills are assigned after construction, while drillsListId is set from the start.
     * Code reading this must handle null.
     */
    var drills: List<DrillDomainModel>? = null
    var extraText: String? = null

    /**
     * Prints the drill id list but not the attached drill objects.
     */
    override fun toString() = "LessonDomainModel id $id title $title drillsListId=$drillsListId)"

}
