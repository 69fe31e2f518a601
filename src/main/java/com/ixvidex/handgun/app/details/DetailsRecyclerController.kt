/*
 * Builds the details screen for one item as a fixed sequence of Epoxy rows, rebuilt from the item
 * each time data is set on this TypedEpoxyController. Every item gets a description, a gear
 * carousel and a position list. A Drill adds a feedback button, and a Task shows its task fields
 * in place of the stats row. Course and Lesson items add a list of lessons or drills. List rows
 * get their place from getItemOrder and their own and their neighbours' progress from
 * getProgressType. Taps go to the DetailsCallbacks listener.
 */
package com.ixvidex.handgun.app.details

import android.content.res.Resources
import com.ixvidex.handgun.app.base.recyclerview.CustomCarouselModel_
import catalog.Equipment
import catalog.Location
import com.airbnb.epoxy.TypedEpoxyController
import com.ixvidex.handgun.R
import domain.base.BaseModel
import domain.models.Bookmark
import domain.models.CourseDomainModel
import domain.models.LessonDomainModel
import app.listeners.DetailsCallbacks
import app.ui.model.DescriptionModel_ as DescriptionModel2_
import app.ui.model.FeedbackButtonModel_ as FeedbackModel_
import app.ui.model.EquipmentModel_ as GearModel_
import app.ui.model.LessonModelBase
import app.ui.model.LessonModelBase_ as LessonModel_
import app.ui.model.StatsModel_ as MetadataModel_
import logging.AppLogger
import types.ItemType

class DetailsRecyclerController(
    val res: Resources,
    val listener: DetailsCallbacks,
) : TypedEpoxyController<BaseModel>() {

    /**
     * For three rows, index 0 is First, 1 Middle and 2 Last. A list of one is Single; that case is
     * checked first, so a lone row is never First.
     */
    private fun getItemOrder(itemIndex: Int, size: Int): LessonModelBase.OrderType {
        return when {
            size == 1 -> LessonModelBase.OrderType.Single
            itemIndex == 0 -> LessonModelBase.OrderType.First
            itemIndex == size - 1 -> LessonModelBase.OrderType.Last
            else -> LessonModelBase.OrderType.Middle
        }
    }

    /**
     * An index off the list gives None through getOrNull, as for the neighbour before the first
     * row (-1) or after the last (size). The completed flag wins. Otherwise only progress strictly
     * between 0.01 and 99.99 is InProgress, so both 0 and 100 without the flag give None.
     */
    private fun getProgressType(
        items: List<BaseModel>?,
        index: Int,
    ): LessonModelBase.ProgressType {
        val model = items?.getOrNull(index)
        return if (model != null) {
            if (model.progressInfo.wasComplete) {
                LessonModelBase.ProgressType.Complete
            } else {
                val progress = model.progressInfo.percentProgress
                if (progress > 0.01f && progress < 99.99f) {
                    LessonModelBase.ProgressType.InProgress
                } else LessonModelBase.ProgressType.None
            }
        } else LessonModelBase.ProgressType.None
    }

    /**
     * Fixed numeric ids keep each single row distinct and stable across rebuilds; list rows take
     * their ids from the item or the enum name.
     */
    override fun buildModels(data: BaseModel) {
        DescriptionModel2_()
            .id(0L)
            .description(data.description)
            .addTo(this)

        if (data.type == ItemType.Drill) {
            // Only drills get this button; a tap passes the item's id and title to
            // onPurchaseUpdated.
            FeedbackModel_()
                .id(101L)
                // The button's four states stand in the order of the item's: Empty, Unviewed, Unreviewed, Exist.
                .feedbackState(feedback.FeedbackState.entries[data.feedbackState.ordinal])
                .count(data.feedbackCount)
                .listener { listener.onPurchaseUpdated(data.id, data.title) }
                .addTo(this)
        }

        val technicalInfo = data.technicalInfo
        if (data.type == ItemType.Task) {
            // A Task item must be a Bookmark, or this cast throws.
            val task = data as Bookmark
            SectionHeaderModel_()
                .id(102L)
                .titleRes(R.string.task_title)
                .addTo(this)

            TaskModel_()
                .id(6L)
                .level(task.level)
                .targetOfTask(task.targetOfTask)
                .target(task.target)
                .distance(task.distance)
                .qtyShots(task.qtyShots)
                .time(task.time)
                .addTo(this)
        } else {
            // With no technicalInfo, the stats row gets empty level and location lists.
            MetadataModel_()
                .id(1L)
                .duration(data.duration)
                .levels(technicalInfo?.levels.orEmpty())
                .locations(technicalInfo?.locations.orEmpty())
                .addTo(this)
        }

        // The header is added even when the carousel below ends up empty.
        SectionHeaderModel_()
            .id(2L)
            .titleRes(R.string.gear_title)
            .addTo(this)

        // Gear and position ids are indexes into the enum entries; unknown ids are skipped
        val models = technicalInfo?.equipments.orEmpty().mapNotNull { gear ->
            if (Equipment.entries.indices.contains(gear.id)) {
                // With five Equipment entries, for example, ids 0 to 4 give rows and 5 is dropped;
                // the enum name also serves as the row id.
                return@mapNotNull GearModel_().apply {
                    val item = Equipment.entries[gear.id]
                    id(item.name)
                    equipment(item)
                    count(gear.count)
                }
            }
            return@mapNotNull null
        }
        CustomCarouselModel_()
            .id(5L)
            .models(models)
            .addTo(this)

        SectionHeaderModel_()
            .id(3L)
            .titleRes(R.string.position_title)
            .addTo(this)
        // Reads the same locations list as the stats row; ids outside Location.entries are
        // skipped, as gear ids are.
        technicalInfo?.locations.orEmpty().forEach { positionId ->
            if (Location.entries.indices.contains(positionId)) {
                val location = Location.entries[positionId]
                LocationModel_()
                    .id(location.name)
                    .location(location)
                    .addTo(this)
            }
        }

        // Drills and tasks have no child list. A Course gets the lesson title and every other type
        // the drill title, but rows follow only for Course and Lesson.
        if (data.type != ItemType.Drill && data.type != ItemType.Task) {
            SectionHeaderModel_()
                .id(4L)
                .titleRes(
                    if (data.type == ItemType.Course) {
                        R.string.lesson_title
                    } else R.string.drill_title
                )
                .addTo(this)
            if (data.type == ItemType.Course) {
                val course = data as CourseDomainModel
                val items = course.lessons
                // A null or empty list leaves the header with no rows beneath it.
                if (!items.isNullOrEmpty()) {
                    items.forEachIndexed { index, item ->
                        val order = getItemOrder(index, items.size)
                        LessonModel_()
                            .id(item.id)
                            .title(item.title)
                            .description(item.description)
                            .duration(item.duration)
                            .levels(item.technicalInfo?.levels.orEmpty())
                            .locations(item.technicalInfo?.locations.orEmpty())
                            .orderType(order)
                            .progressType(getProgressType(items, index))
                            .previousProgressType(getProgressType(items, index - 1))
                            .nextProgressType(getProgressType(items, index + 1))
                            .imagePreview(item.imagePreviews[0])
                            .progress(item.progressInfo.percentProgress)
                            .listener { listener.onModelLoaded2(item.id, item.type) }
                            .addTo(this)
                    }
                }
            } else if (data.type == ItemType.Lesson) {
                // Mirrors the course branch over the lesson's drills.
                val lesson = data as LessonDomainModel
                val items = lesson.drills
                if (!items.isNullOrEmpty()) {
                    items.forEachIndexed { index, item ->
                        AppLogger.log("buildModels: title ${item.title}")
                        val order = getItemOrder(index, items.size)
                        LessonModel_()
                            .id(item.id)
                            .title(item.title)
                            .description(item.description)
                            .duration(item.duration)
                            .levels(item.technicalInfo?.levels.orEmpty())
                            .locations(item.technicalInfo?.locations.orEmpty())
                            .orderType(order)
                            .progressType(getProgressType(items, index))
                            .previousProgressType(getProgressType(items, index - 1))
                            .nextProgressType(getProgressType(items, index + 1))
                            .imagePreview(item.imagePreviews[0])
                            .progress(item.progressInfo.percentProgress)
                            .listener { listener.onModelLoaded2(item.id, item.type) }
                            .addTo(this)
                    }
                }
            }
        }
        // Always the last row, after whichever sections were added.
        SpacerModel_()
            .id(500L)
            .addTo(this)
    }
}
