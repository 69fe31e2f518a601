/*
 * Hides the tips button once the animator reports its end; the other three callbacks are empty, so
 * only the end changes visibility.
 */
package app.feedback.camera

import android.animation.Animator
import app.ui3.hide

class TipsButtonAnimatorListener(
    private val fragment: CameraFeedbackFragment
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        fragment.binding.tipsBtn.hide()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
