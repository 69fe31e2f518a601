/*
 * When the play button animation ends, records controllerShown from enabled. If disabled, it calls
 * makeInvisible on the play button; otherwise it makes the button clickable again.
 */
package app.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.ui3.makeInvisible

class PlayButtonAnimationListener(private val target: PlaybackControls, private val enabled: Boolean) :
        AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        with(target) {
            controllerShown = enabled
            if (!enabled) binding.exoPlay.makeInvisible()
            else binding.exoPlay.isClickable = true
        }
    }
}
