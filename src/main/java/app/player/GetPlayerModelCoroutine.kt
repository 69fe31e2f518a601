/*
 * Loads the model for a player id, wraps it in a PlayerModelHolder, fills its children and
 * publishes the holder through results. Courses and lessons get their drills from
 * preferences.execute(playerId), and a course also gets its lessons; any other type becomes its
 * own single drill.
 */
package app.player

import domain.base.BaseLearningItem
import domain.models.CourseDomainModel
import logging.AppLogger
import types.ItemType

internal suspend fun PlayerSessionState.getPlayerModel(playerId: String) {
        val base = repository.getBaseModelById(playerId, false) 
        val holder = PlayerModelHolder(base)
        AppLogger.logger.log("getPlayerModel: holder $holder")

        when (holder.currentModel.type) {
            ItemType.Course, ItemType.Lesson -> {
                holder.childDrills = preferences.execute(playerId)
                if (holder.currentModel.type == ItemType.Course) {
                    holder.childLessons = (holder.currentModel as CourseDomainModel).lessons
                }
                results.setValue(holder)
            }
            else -> {
                // The cast throws ClassCastException if the model is not a BaseLearningItem, and
                // then nothing is published.
                holder.childDrills = listOf(holder.currentModel as BaseLearningItem)
                results.setValue(holder)
            }
        }
    }
