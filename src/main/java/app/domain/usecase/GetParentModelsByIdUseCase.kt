/*
 * Finds the ancestors of a model by following extraText links, where a drill's link holds its
 * lesson id and a lesson's link holds its course id. A drill gives (lesson, course), a lesson
 * gives (null, course), and other types or a missing link give null.
 */
package app.domain.usecase

import domain.base.BaseModel
import domain.models.DrillDomainModel
import domain.models.LessonDomainModel
import types.ItemType

class GetParentModelsByIdUseCase(private val lessonRepository: GetBaseModelByIdUseCase) {

    suspend fun execute(id: String): Pair<BaseModel?, BaseModel>? {
        // Every lookup here passes false as the second argument.
        val currentModel = lessonRepository.getBaseModelById(id, false)
        when (currentModel.type) {
            ItemType.Drill -> {
                currentModel as DrillDomainModel
                val lessonId = currentModel.extraText ?: return null
                val lesson = lessonRepository.getBaseModelById(lessonId, false) as LessonDomainModel
                val courseId = lesson.extraText ?: return null
                val course = lessonRepository.getBaseModelById(courseId, false)
                return Pair(lesson, course)
            }
            ItemType.Lesson -> {
                currentModel as LessonDomainModel
                val courseId = currentModel.extraText ?: return null
                val course = lessonRepository.getBaseModelById(courseId, false)
                return Pair(null, course)
            }
            else -> return null
        }
    }
}
