/*
 * Builds custom snackbar content as a ConstraintLayout that inflates its own layout and exposes
 * the bound views through binding. As a content view callback, it pops the image in from zero size
 * with an overshoot when the snackbar shows its content, and it does nothing when the content is
 * animated out.
 */
package com.ixvidex.handgun.app.widgets

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import databinding.CustomSnackbarBinding
import logging.AppLogger
import com.google.android.material.snackbar.ContentViewCallback as ContentAnimationCallback

class CustomSnackbarView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0), ContentAnimationCallback {

    /**
     * Holds the inflated views; its root layout is the inflated child, not this view itself.
     */
    val binding: CustomSnackbarBinding

    init {
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes a
        // single child of this layout.
        val view = LayoutInflater.from(context).inflate(2131558518, this, false)
        addView(view)

        // Every view of the layout is required; a missing one is reported by its resource name
        val button: MaterialButton = ViewBindings.findChildViewById(view, 2131361935)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131361935)
            )
        val image: AppCompatImageView = ViewBindings.findChildViewById(view, 2131362268)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362268)
            )
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        val layout = view as ConstraintLayout
        val text: TextView = ViewBindings.findChildViewById(view, 2131362717)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362717)
            )
        binding = CustomSnackbarBinding(button, image, layout, text)
    }

    /**
     * Both arguments are ignored; the pop-in starts at once and runs on its own fixed timing.
     */
    override fun animateContentIn(onContentInAnimationEnd: Int, onContentOutAnimationEnd: Int) {
        AppLogger.logger.log("animateContentIn: ")
        with(binding) {
            val alphaAnimation = ObjectAnimator.ofFloat(ivSnackBar, SCALE_X, 0f, 1f)
            val translationXAnimation =
                ObjectAnimator.ofFloat(ivSnackBar, SCALE_Y, 0f, 1f)

            val animatorSet = AnimatorSet()
            // Overshoot lets the image grow briefly past full size before it settles at scale 1.
            animatorSet.interpolator = OvershootInterpolator()
            // The 1350 ms applies to both scale animators played together, so X and Y stay in
            // step.
            animatorSet.duration = 1350
            animatorSet.playTogether(alphaAnimation, translationXAnimation)
            animatorSet.start()
        }
    }

    override fun animateContentOut(onContentOutAnimationEnd: Int, duration: Int) {
    }
}
