/*
 * Epoxy models for details rows, each pairing a layout with a Holder whose views are looked up
 * through bindView and filled in bind. The attributes set on a model are read in bind each time a
 * row is bound, so a Holder reused from another row gets its text replaced.
 */
package com.ixvidex.handgun.app.details

import android.widget.TextView
import androidx.annotation.StringRes
import app.base.KotlinEpoxyHolder
import catalog.Location
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixvidex.handgun.R

/** Rows of the details list that have no model of their own elsewhere. */
@EpoxyModelClass(layout = R.layout.model_section_header)
abstract class SectionHeaderModel : EpoxyModelWithHolder<SectionHeaderModel.Holder>() {

    /**
     * Must be set to a real string resource before the row is bound. The default 0 is not one, so
     * setText would throw Resources.NotFoundException.
     */
    @EpoxyAttribute
    @StringRes
    var titleRes: Int = 0

    class Holder : KotlinEpoxyHolder() {
        val title by bindView<TextView>(R.id.title)
    }

    override fun bind(holder: Holder) {
        holder.title.setText(titleRes)
    }
}

/** The task sheet: level, target, distance, shots and time, each line only when set. */
@EpoxyModelClass(layout = R.layout.model_description)
abstract class TaskModel : EpoxyModelWithHolder<TaskModel.Holder>() {

    @EpoxyAttribute
    var level: String? = null

    @EpoxyAttribute
    var targetOfTask: String? = null

    @EpoxyAttribute
    var target: String? = null

    @EpoxyAttribute
    var distance: Int? = null

    @EpoxyAttribute
    var qtyShots: String? = null

    @EpoxyAttribute
    var time: Long? = null

    class Holder : KotlinEpoxyHolder() {
        val text by bindView<TextView>(R.id.description)
    }

    /**
     * Only non-null attributes become lines, in the fixed order below, joined by newlines. For
     * example, level 3 and time 30 with the rest null give two lines, the level line then the time
     * line. All null leaves the text empty.
     */
    override fun bind(holder: Holder) {
        val res = holder.text.resources
        holder.text.text = listOfNotNull(
            level?.let { res.getString(R.string.task_level, it) },
            targetOfTask?.let { res.getString(R.string.task_goal, it) },
            target?.let { res.getString(R.string.task_target, it) },
            distance?.let { res.getString(R.string.task_distance, it) },
            qtyShots?.let { res.getString(R.string.task_shots, it) },
            time?.let { res.getString(R.string.task_time, it) }
        ).joinToString("\n")
    }
}

@EpoxyModelClass(layout = R.layout.model_description)
abstract class LocationModel : EpoxyModelWithHolder<LocationModel.Holder>() {

    /**
     * lateinit, so it must be assigned before bind, which otherwise throws
     * UninitializedPropertyAccessException.
     */
    @EpoxyAttribute
    lateinit var location: Location

    class Holder : KotlinEpoxyHolder() {
        val text by bindView<TextView>(R.id.description)
    }

    override fun bind(holder: Holder) {
        holder.text.setText(location.titleResId)
    }
}

/** Empty space after the last row. */
@EpoxyModelClass(layout = R.layout.model_spacer)
abstract class SpacerModel : EpoxyModelWithHolder<SpacerModel.Holder>() {
    class Holder : EpoxyHolder() {
        /**
         * The spacer has no child views to look up, so nothing is bound.
         */
        override fun bindView(itemView: android.view.View) = Unit
    }
}
