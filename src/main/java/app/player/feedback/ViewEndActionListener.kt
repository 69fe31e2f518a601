/*
 * Calls endAction with the stored view when the animation it listens to ends. The other animator
 * callbacks keep the adapter's empty defaults.
 */
package app.player.feedback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ViewEndActionListener (
    val view: View,
    val endAction: Function1<View, Unit>
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        endAction.invoke(view)
    }
}
