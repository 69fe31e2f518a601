/*
 * Calls the wrapped action once an animation finishes, cancelled ones included because
 * onAnimationEnd follows a cancel; other events do nothing.
 */
package app.auth.ui

import android.animation.Animator

class SceneAnimatorListener(val action: Function0<Unit>) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        action.invoke();
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
