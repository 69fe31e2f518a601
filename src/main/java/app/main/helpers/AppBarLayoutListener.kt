package app.main.helpers

import android.view.View
import com.ixvidex.handgun.app.main.MainActivity
import app.auth.ui.SceneTransitionAnimator

/**
 * One-shot layout listener: on the first layout pass it removes itself and runs
 * [SceneTransitionAnimator.animateIn] on the app bar, the nav host and the bottom navigation.
 */
internal class AppBarLayoutListener(
    private val activity: MainActivity
) : View.OnLayoutChangeListener {

    /**
     * Bounds are ignored; any layout change of the view triggers the animation.
     */
    override fun onLayoutChange(
        view: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removed before animating so later layout passes never start the animation again.
        view.removeOnLayoutChangeListener(this)
        SceneTransitionAnimator.animateIn(
            activity.binding.appBar,
            activity.binding.navHostFragment,
            activity.binding.navView
        )
    }
}
