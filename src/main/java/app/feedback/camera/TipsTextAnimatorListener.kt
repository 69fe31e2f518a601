/*
 * Hides the tips text when its animator ends; start, cancel and repeat are left empty, so only the
 * end callback acts.
 */
package app.feedback.camera

import android.animation.Animator
import app.ui3.hide

class TipsTextAnimatorListener(
    private val fragment: CameraFeedbackFragment
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        fragment.binding.tipsText.hide()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
