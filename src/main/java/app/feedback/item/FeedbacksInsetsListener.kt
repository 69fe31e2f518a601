package app.feedback.item

import androidx.core.view.WindowInsetsCompat
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixvidex.handgun.R
import app.ui3.getDimensionPixels

/** Top margin of a feedback list screen's root (the view it is applied to): status bar plus app bar. */
class FeedbacksInsetsListener(private val fragment: Fragment) : OnApplyInsetsListener {
    override fun onApplyInsets(v: View, insets: WindowInsetsCompat, initialState: ViewState) {
        val sysBarsTop = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val root = v
        val mlp = (root.layoutParams as ViewGroup.MarginLayoutParams)
        // The margin is the inset plus the app bar height, e.g. 63 + 147 px gives 210 px.
        mlp.topMargin = sysBarsTop.top + fragment.requireContext().getDimensionPixels(R.dimen.app_bar_height)
        // Reassigning the params is what triggers a relayout.
        root.layoutParams = mlp
    }

}
