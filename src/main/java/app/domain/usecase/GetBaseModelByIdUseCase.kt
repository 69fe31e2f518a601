/*
 * Loads a course, lesson, task or drill model by id, choosing the use case from the id's first
 * character.
 */
package app.domain.usecase

import domain.base.BaseModel

class GetBaseModelByIdUseCase(val courseModelRepository: GetCourseByIdUseCase,
                              val lessonModelRepository: GetLessonByIdUseCase,
                              val testModelRepository: GetTaskByIdUseCase,
                              val drillModelRepository: GetDrillByIdUseCase) {
    suspend fun getBaseModelById(id: String, withExtra: Boolean): BaseModel {
        println("DrillHandgun::: GetBaseModelByIdUseCase: id $id withExtra $withExtra")
        // Matching is case-sensitive and looks only at the first character, so d42 goes to the
        // drill use case and L42 matches nothing. Any unmatched id throws NullPointerException
        // rather than returning null.
        when{
            id.startsWith("d") ->{
                return drillModelRepository.execute(id, withExtra)
            }
            id.startsWith("l") ->{
                return lessonModelRepository.execute(id, withExtra)
            }
            id.startsWith("c") ->{
                return courseModelRepository.execute(id, withExtra)
            }
            id.startsWith("t") ->{
                return testModelRepository.execute(id, withExtra)
            }
            else -> {
                throw NullPointerException("Can't find model by id $id")
            }
        }
    }
}
