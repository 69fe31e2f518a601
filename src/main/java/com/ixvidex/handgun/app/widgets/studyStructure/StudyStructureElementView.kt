/*
 * Shows one study structure element as a card with a title, a central image and two action images,
 * all inflated directly into the card. Initial content comes from XML attributes read at
 * construction. Calling setup later replaces all four values from an OnBoardingSubModel.
 */
package com.ixvidex.handgun.app.widgets.studyStructure

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import databinding.StudyStructureElementBinding
import onboarding.OnBoardingSubModel
import app.di.ResourceIds

class StudyStructureElementView(
    context: Context,
    attrs: AttributeSet?
) : MaterialCardView(context, attrs) {

    private val binding: StudyStructureElementBinding

    init {
        // Inflated with this as root, so the layout is attached to the card immediately and the
        // lookups below search this view.
        LayoutInflater.from(context).inflate(2131558640, this)

        // Every view of the layout is required; a missing one is reported by its resource name
        val endAction: AppCompatImageView = ViewBindings.findChildViewById(this, 2131362624)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(2131362624)
            )
        val image: AppCompatImageView = ViewBindings.findChildViewById(this, 2131362625)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(2131362625)
            )
        val startAction: AppCompatImageView = ViewBindings.findChildViewById(this, 2131362626)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(2131362626)
            )
        val title: MaterialTextView = ViewBindings.findChildViewById(this, 2131362627)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(2131362627)
            )
        binding = StudyStructureElementBinding(endAction, image, startAction, title)

        // The indices below are positions in the ResourceIds.fourthIds array, not attribute ids;
        // reordering that array changes which attribute feeds which view.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            ResourceIds.fourthIds,
            0,
            0
        )

        try {
            // A missing attribute gives a null title and resource id 0 for the images.
            setTitle(typedArray.getString(3))
            setImage(typedArray.getResourceId(1, 0))
            setStartAction(typedArray.getResourceId(2, 0))
            setEndAction(typedArray.getResourceId(0, 0))
        } finally {
            // Recycled in finally, so the typed array is released even when a setter throws.
            typedArray.recycle()
        }
    }

    private fun setEndAction(@DrawableRes endActionRes: Int) {
        with(binding) {
            endAction.setImageResource(endActionRes)
        }
    }

    private fun setImage(@DrawableRes imageRes: Int) {
        binding.image.setImageResource(imageRes)
    }

    private fun setStartAction(@DrawableRes startActionRes: Int) {
        with(binding) {
            startAction.setImageResource(startActionRes)
        }
    }

    private fun setTitle(title: String?) {
        binding.title.text = title
    }

    /**
     * Overwrites every value taken from attributes; the start and end actions use the model's
     * drawable ids.
     */
    fun setup(model: OnBoardingSubModel) {
        with(model) {
            setTitle(title)
            setImage(image)
            setStartAction(startActionDrawable)
            setEndAction(endActionDrawable)
        }
    }
}
