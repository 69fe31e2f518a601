/*
 * Saves progress for the current item. The overall percent goes to billing.execute; then, for
 * courses and lessons, each segment up to the position is sent through network.updateProgresses,
 * and a course repeats this over its lessons.
 */
package app.player

import logging.AppLogger
import types.ItemType

internal suspend fun PlayerSessionState.saveCurrentProgressForAll(
        position: Long,
        totalDuration: Float,
        courseSegmentDurations: List<Pair<String, Long>>?,
        courseLessonDurations: List<Pair<String, Long>>?
    ) {
        // Without a published holder nothing is saved.
        val holder = results.value ?: return
        val baseModel = holder.currentModel ?: return

        // Zero values skip this save, avoiding division by a zero duration; position 30000 of
        // 120000 gives 25.0.
        if (position != 0L && totalDuration != 0.0f) {
            billing.execute(baseModel.id, position, position * 100.0f / totalDuration)
        }

        val type = baseModel.type
        if (type != ItemType.Course && type != ItemType.Lesson) {
            return
        }

        // Segments before the position get 100, the one holding it gets a partial share and ends
        // the loop. Durations 10000, 20000, 30000 at position 25000 give 100, then 20000 + (25000
        // − 30000) = 15000 of 20000, or 75.
        val courseItems = ArrayList<Pair<String, Float>>()
        var cumulativeDuration = 0L

        if (courseSegmentDurations != null) {
            loop@ for (item in courseSegmentDurations) {
                val duration = item.second
                cumulativeDuration += duration
                val id = item.first

                // A position on a boundary counts the segment complete; with a non-negative
                // position a zero-length segment always lands here, so the division below never
                // sees zero.
                if (position >= cumulativeDuration) {
                    courseItems.add(Pair(id, 100.0f))
                } else {
                    val partialPos = duration.toFloat() + (position - cumulativeDuration)
                    val partialProgress = partialPos / duration
                    val percentage = partialProgress * 100.0f
                    courseItems.add(Pair(id, percentage))
                    break@loop
                }
            }
        }
        // Null durations still send an empty list.
        network.updateProgresses(courseItems)

        if (baseModel.type == ItemType.Course) {
            val lessonItems = ArrayList<Pair<String, Float>>()
            var lessonCumulativeDuration = 0L

            if (courseLessonDurations != null) {
                loop@ for (item in courseLessonDurations) {
                    val duration = item.second
                    lessonCumulativeDuration += duration
                    val id = item.first

                    if (position >= lessonCumulativeDuration) {
                        lessonItems.add(Pair(id, 100.0f))
                    } else {
                        val partialPos = duration.toFloat() + (position - lessonCumulativeDuration)
                        val partialProgress = partialPos / duration
                        val percentage = partialProgress * 100.0f
                        lessonItems.add(Pair(id, percentage))
                        break@loop
                    }
                }
            }

            for (item in lessonItems) {
                AppLogger.logger.log("saveCurrentProgressForAll: lesson info $item")
            }
            network.updateProgresses(lessonItems)
        }
    }
