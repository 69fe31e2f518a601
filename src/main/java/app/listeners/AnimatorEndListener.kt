/*
 * Once the animation ends, calls onEnd with the layout given at construction rather than with the
 * animator.
 */
package app.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

internal class AnimatorEndListener(
    private val layout: ConstraintLayout,
    private val onEnd: (View) -> Unit
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        onEnd(layout)
    }
}
