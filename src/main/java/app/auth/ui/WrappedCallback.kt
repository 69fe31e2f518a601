/*
 * Keeps the continue button above the software keyboard. On each insets pass it reads the IME and
 * navigation bar insets. While the keyboard is up, it measures how far the continue container sits
 * from the bottom of the window and, if the keyboard reaches higher, pushes the container up by
 * the overlap plus a base margin. While the keyboard is down and the check-email scene is hidden,
 * it resets the margin to a fixed dimension.
 */
package app.auth.ui

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import com.ixvidex.handgun.app.auth.AuthActivity
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState as InitialPadding
import logging.AppLogger
import app.ui3.getDimensionPixels

// IME insets listener of AuthActivity's continue container.
class WrappedCallback(val realCallback: Any) : OnApplyInsetsListener {

    override fun onApplyInsets(view: View, windowInsets: WindowInsetsCompat, initPadding: InitialPadding) {
        // realCallback has to be an AuthActivity; any other object makes this cast throw
        // ClassCastException.
        val activity = realCallback as AuthActivity
        val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        val navigationInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val checkEmailVisible = activity.checkEmailSceneBinding.root.visibility == View.VISIBLE
        val imeBottom = imeInsets.bottom
        AppLogger.log("OnApplyWindowInsetsListener: imeInsets $imeBottom checkEmailSceneBinding.isVisible $checkEmailVisible")
        if (imeBottom > 0) {
            // Keyboard is shown: lift the continue button above it when it would be covered.
            val rect = Rect()
            activity.emailBinding.continueContainer.getGlobalVisibleRect(rect)
            // Gap below the container, e.g. root height 2000 plus navigation inset 100 minus
            // container bottom 1700 gives 400.
            val viewMarginBottomGlobal = activity.binding.root.height + navigationInsets.bottom - rect.bottom
            AppLogger.log(
                "OnApplyWindowInsetsListener: binding.root.height ${activity.binding.root.height} navigationInsets.bottom ${navigationInsets.bottom} rect.bottom ${rect.bottom}"
            )
            AppLogger.log("OnApplyWindowInsetsListener: viewMarginBottomGlobal $viewMarginBottomGlobal")
            // With a 900 keyboard and a 400 gap, the 500 overlap plus the base dimension is added
            // to the margin.
            if (imeBottom > viewMarginBottomGlobal) {
                val margin = activity.getDimensionPixels(2131166107) + (imeBottom - viewMarginBottomGlobal)
                AppLogger.log("OnApplyWindowInsetsListener: margin = $margin")
                val continueContainer = activity.emailBinding.continueContainer
                val params = continueContainer.layoutParams as ViewGroup.MarginLayoutParams
                // This adds to the current bottom margin; the keyboard-hidden branch below sets it
                // back to a fixed value.
                params.bottomMargin += margin
                // Reassigning layoutParams requests a new layout, so the changed margin takes
                // effect.
                continueContainer.layoutParams = params
            }
        } else if (activity.checkEmailSceneBinding.root.visibility != View.VISIBLE) {
            // Keyboard is hidden: restore the default bottom margin.
            val continueContainer = activity.emailBinding.continueContainer
            // Requires the container's layout params to be ConstraintLayout params; the margin is
            // left unchanged while the check-email scene is visible.
            val params = continueContainer.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = activity.resources.getDimensionPixelSize(2131166098)
            continueContainer.layoutParams = params
        }
    }
}
