/*
 * Finishes a play-button fade: when the animation ends it records the final visibility on the
 * controller. It then calls makeInvisible on the button after a fade-out, or makes the button
 * clickable again after a fade-in.
 */
package app.player.feedback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.ui3.makeInvisible

class ControllerFadeListener (
    val controller: PlayerControlsController,
    val visible: Boolean
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        controller.controllerVisible = visible
        if (!visible) {
            controller.binding.exoPlay.makeInvisible()
        } else {
            controller.binding.exoPlay.setClickable(true)
        }
    }
}
