/*
 * Collects the event bus once the activity's lifecycle is at least created, and applies player
 * progress events to the view model's current course or lesson. The matching child is looked up by
 * id among a course's lessons or a lesson's drills. Its progress is updated in place, and the same
 * model object is then passed to wayModel.j. Other event types are only logged.
 */
package app.listeners

import androidx.lifecycle.whenCreated
import com.ixvidex.handgun.app.details.DetailsActivity
import com.ixvidex.handgun.domain.eventbus.EventBus
import domain.models.CourseDomainModel
import domain.models.LessonDomainModel
import domain.models.ProgressInfoDomainModel
import logging.AppLogger

suspend fun DetailsActivity.subscribeEventsCoroutine() {
        lifecycle.whenCreated {
            // The collect call keeps this function suspended for as long as events are being
            // collected.
            EventBus.events.collect { event ->
                AppLogger.logger.log("subscribeEvents: $event")
                when (event) {
                    is EventBus.PlayerProgressChangedEvent -> {
                        with(viewModel) {
                            val id = event.id
                            val percentProgress = event.percentProgress
                            val wasCompleted = event.wasCompleted
                            AppLogger.logger.log("updateWayModel: id $id percentProgress $percentProgress wasComplete $wasCompleted")
                            val currentModel = wayModel.d()
                            // A null current model means the event is dropped.
                            if (currentModel != null) {
                                // a course holds lessons, a lesson holds drills
                                val progressInfo: ProgressInfoDomainModel? = when (currentModel.type.ordinal) {
                                    // Ordinal 0 is cast to a course and 1 to a lesson. Any other
                                    // type, a null child list, or no child with that id leaves
                                    // progressInfo null, and nothing is updated.
                                    0 -> (currentModel as CourseDomainModel).lessons?.firstOrNull { it.id == id }?.progress
                                    1 -> (currentModel as LessonDomainModel).drills?.firstOrNull { it.id == id }?.progress
                                    else -> null
                                }
                                if (progressInfo != null) {
                                    AppLogger.logger.log("updateWayModel: model found and updated!")
                                    // The fields are mutated on the existing object, so the model
                                    // passed on is the same instance that was read.
                                    progressInfo.wasCompleted = wasCompleted
                                    progressInfo.percentProgress = percentProgress
                                    wayModel.j(currentModel)
                                }
                            }
                        }
                    }
                }
            }
        }

}
