/*
 * Records video progress on an item and rolls completion up to its parents. updateProgressInItem
 * sets an item's percent and its sticky completion flag, then posts a PlayerProgressChangedEvent.
 * updateParents looks up the item's lesson and course, recomputes each one's completion from all
 * of its children through updateCompleted, and posts an event for each. Subclasses must assign the
 * three lateinit collaborators before calling either method, and they do any saving themselves.
 */
package app.domain.usecase

import repository.FirebaseRepository
import com.ixvidex.handgun.domain.eventbus.EventBus
import domain.base.BaseModel
import domain.models.CourseDomainModel
import domain.models.LessonDomainModel
import domain.models.ProgressInfoDomainModel

open abstract class BaseVideoProgressUseCase {
    /**
     * These are assigned from outside; reading one before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var getParentModelsByIdUseCase: GetParentModelsByIdUseCase
    lateinit var getBaseModelByIdUseCase: GetBaseModelByIdUseCase
    lateinit var firebaseRepository: FirebaseRepository

    // The parent counts as completed only when every child in the list is completed.
    private fun updateCompleted(list: List<BaseModel>, progressInfo: ProgressInfoDomainModel) {
        val tasks: List<BaseModel>? = list
        // The flag starts true, so an empty child list marks the parent complete. For example,
        // children that are complete, incomplete and complete give true, then false, then false,
        // so the parent ends incomplete.
        var result = true
        for (model in tasks!!) {
            val percentProgress = model.progressInfo.percentProgress
            val wasComplete = model.progressInfo.wasComplete
            if (wasComplete && result) {
                result = result and wasComplete
                continue
            }
            result = result and wasComplete
        }
        val totalDrills = list.size
        // Only the flag is written here, and the parent's percentProgress keeps whatever value it
        // already had.
        progressInfo.wasComplete = result
    }

    fun updateProgressInItem(model: BaseModel, progress: Float) {
        val id = model.id
        println("BaseVideoProgressUseCase: updateProgressInItem id $id percentProgress $progress")
        val finalProgress = progress
        val progressInfo = model.progressInfo

        // Completion is sticky: once true it is never cleared here, even if progress later drops.
        // Anything above 98 counts as done, so 98.0 stays incomplete and 98.5 completes.
        if (! progressInfo.wasComplete) {
            val completed = finalProgress > 98F
            progressInfo.wasComplete = completed
        }
        // The percent is always overwritten, even with a lower value.
        progressInfo.percentProgress = finalProgress

        println("BaseVideoProgressUseCase: updateProgressInItem id $id finalProgress $finalProgress completed ${progressInfo.wasComplete}")

        EventBus.produceEvent( EventBus.PlayerProgressChangedEvent(id, finalProgress, model.progressInfo.wasComplete))

    }

    /**
     * Returns the (lesson, course) pair from the lookup as it came, or null when the lookup finds
     * nothing. Each non-null side that has a non-null child list gets its completion recomputed
     * and an event posted.
     */
    suspend fun updateParents(id: String): Pair<BaseModel?, BaseModel?>? {
        val pair = getParentModelsByIdUseCase.execute(id)
        println("BaseVideoProgressUseCase: updateParents pair $pair")
        if (pair != null) {
            val model = pair.first
            if (model != null) {
                // A non-null first element that is not a LessonDomainModel makes this cast throw
                // ClassCastException, and the course cast below behaves the same way.
                val lessonModel = model as LessonDomainModel?
                if (lessonModel != null) {
                    val tasks = lessonModel.drills
                    if (tasks != null) {
                        val progressInfo = lessonModel.progressInfo
                        updateCompleted(tasks, progressInfo)
                        val finalProgress = progressInfo.percentProgress
                        val wasComplete = progressInfo.wasComplete
                        val id = lessonModel.id
                        println("BaseVideoProgressUseCase: lesson $id averageProgress $finalProgress wasComplete $wasComplete")
                        EventBus.produceEvent( EventBus.PlayerProgressChangedEvent(id, progressInfo.percentProgress, progressInfo.wasComplete))
                    }
                }
            }
            val model2 = pair.second
            if (model2 != null) {
                val courseModel = model2 as CourseDomainModel?
                if (courseModel != null) {
                    val lessons = courseModel.lessons
                    if (lessons != null) {
                        val progressInfo = courseModel.progressInfo
                        updateCompleted(lessons, progressInfo)
                        val id = courseModel.id
                        val finalProgress = progressInfo.percentProgress
                        val wasComplete = progressInfo.wasComplete
                        println("BaseVideoProgressUseCase: course $id averageProgress $finalProgress wasComplete $wasComplete")
                        EventBus.produceEvent( EventBus.PlayerProgressChangedEvent(id, progressInfo.percentProgress, progressInfo.wasComplete))
                    }
                }
            }
        }
        return pair
    }
}
