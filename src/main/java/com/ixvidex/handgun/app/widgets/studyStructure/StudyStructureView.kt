/*
 * Lays out three StudyStructureElementView cards and fills them from a list of exactly three
 * onboarding models. The inflated layout must contain all five referenced views, or construction
 * fails. Only the three cards are kept in binding, and items pushes its models into them.
 */
package com.ixvidex.handgun.app.widgets.studyStructure

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.StudyStructureBinding
import onboarding.OnBoardingSubModel

class StudyStructureView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding: StudyStructureBinding

    init {
        // Attached to this layout at inflation, so the id lookups below search this view's
        // children.
        LayoutInflater.from(context).inflate(2131558639, this)

        // These two views are only checked for presence, the binding does not keep them
        if (ViewBindings.findChildViewById<View>(this, 2131361872) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(2131361872)
            )
        }
        if (ViewBindings.findChildViewById<View>(this, 2131361873) == null) {
            throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(2131361873)
            )
        }
        val first: StudyStructureElementView = ViewBindings.findChildViewById(this, 2131362639)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(2131362639)
            )
        val second: StudyStructureElementView = ViewBindings.findChildViewById(this, 2131362640)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(2131362640)
            )
        val third: StudyStructureElementView = ViewBindings.findChildViewById(this, 2131362641)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(2131362641)
            )
        binding = StudyStructureBinding(first, second, third)
    }

    var items: List<OnBoardingSubModel>? = null
        set(value) {
            // Compared by equals before assigning, so a list with equal content does not set up
            // the cards again.
            val changed = field != value

            field = value

            val items = value

            // Null or empty lists are stored but leave the cards showing their previous content.
            if (!items.isNullOrEmpty() && changed) {
                // Any size other than three throws IllegalArgumentException.
                require(items.size == 3)

                // Positions map to cards in order, e.g. items[0] fills first and items[2] fills
                // third.
                val left = items[0]
                val center = items[1]
                val right = items[2]

                with(binding) {
                    first.setup(left)
                    second.setup(center)
                    third.setup(right)
                }
            }
        }
}
