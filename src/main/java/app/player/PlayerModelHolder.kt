/*
 * Holds the model being played plus child lessons and drills, which stay null until filled, and
 * formats all of them for logging.
 */
package app.player

import domain.base.BaseLearningItem
import domain.base.BaseModel
import domain.models.LessonDomainModel

class PlayerModelHolder(val currentModel: BaseModel) {
    var childLessons: List<LessonDomainModel>? = null
    var childDrills: List<BaseLearningItem>? = null

    override fun toString(): String {
        val baseModel = currentModel
        val progressInfoDomainModel = currentModel.progressInfo

        // A null list prints as "null" inside braces, giving childLessons={null}; otherwise the
        // list's own toString is used.
        val toString =
            if (this.childLessons == null) "null" else java.lang.String.valueOf(this.childLessons)
                .toString()

        return "PlayerModelHolder(currentModel=${baseModel}, progressModel=${progressInfoDomainModel}, childLessons={${toString}}, childDrills={${if (this.childDrills == null) "null" else java.lang.String.valueOf(
            this.childDrills
        ).toString() as Any}})"
    }
}
