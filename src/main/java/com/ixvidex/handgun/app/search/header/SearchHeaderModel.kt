/*
 * Binds four search chips, each with a count, a checked state and a click listener. The fields
 * named monthly, annual, lifetime and trial feed, in that order, the chips with ids chipCourses,
 * chipLessons, chipDrills and chipTasks. onStart, onNext, onBack and onRestore are their click
 * listeners in the same order.
 */
package com.ixvidex.handgun.app.search.header

import android.view.View
import app.base.KotlinEpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.base.SearchChip

/**
 * Search header: one chip per kind of result (courses, lessons, drills, tasks) with its count;
 * a chip's click toggles that kind's filter.
 */
@EpoxyModelClass(layout = R.layout.model_search_header)
abstract class SearchHeaderModel : EpoxyModelWithHolder<SearchHeaderModel.Holder>() {

    /**
     * Counts shown on the four chips, in the order given above.
     */
    @EpoxyAttribute @JvmField var monthlyCount = 0
    @EpoxyAttribute @JvmField var annualCount = 0
    @EpoxyAttribute @JvmField var lifetimeCount = 0
    @EpoxyAttribute @JvmField var trialCount = 0

    /**
     * Checked state of each chip.
     */
    @EpoxyAttribute @JvmField var monthlySelected = false
    @EpoxyAttribute @JvmField var annualSelected = false
    @EpoxyAttribute @JvmField var lifetimeSelected = false
    @EpoxyAttribute @JvmField var trialSelected = false

    /**
     * Listeners are left out of the model's hash, so new instances alone do not trigger a rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) lateinit var onStart: View.OnClickListener
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) lateinit var onNext: View.OnClickListener
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) lateinit var onBack: View.OnClickListener
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash) lateinit var onRestore: View.OnClickListener

    /**
     * Every bind sets count, checked state and listener on all four chips, since the views may be
     * recycled from another state.
     */
    override fun bind(holder: Holder) {
        bindChip(holder.monthlyChip, monthlyCount, monthlySelected, onStart)
        bindChip(holder.annualChip, annualCount, annualSelected, onNext)
        bindChip(holder.lifetimeChip, lifetimeCount, lifetimeSelected, onBack)
        bindChip(holder.trialChip, trialCount, trialSelected, onRestore)
    }

    private fun bindChip(chip: SearchChip, count: Int, selected: Boolean, listener: View.OnClickListener) {
        chip.setCount(count)
        chip.setChecked(selected)
        chip.setChipClickListener(listener)
    }

    /**
     * Views are looked up by id on first access.
     */
    class Holder : KotlinEpoxyHolder() {
        val monthlyChip by bindView<SearchChip>(R.id.chipCourses)
        val annualChip by bindView<SearchChip>(R.id.chipLessons)
        val lifetimeChip by bindView<SearchChip>(R.id.chipDrills)
        val trialChip by bindView<SearchChip>(R.id.chipTasks)
    }
}
