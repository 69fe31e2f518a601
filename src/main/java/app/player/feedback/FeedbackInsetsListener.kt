package app.player.feedback

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.insets.InitialPadding
import app.insets.OnApplyInsetsListener
import app.ui3.getDimensionPixels
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.feedback.details.PlayerFeedbackFragment

class FeedbackInsetsListener (
    val fragment: PlayerFeedbackFragment,
) : OnApplyInsetsListener {
    override fun onApplyInsets(
        view: View,
        windowInsets: F0.A0_2,
        initialPadding: InitialPadding
    ) {
        // status bar insets (type mask 1)
        val insets = windowInsets.a.g(1)
        // The margin is rebuilt from scratch on each call, so repeated inset dispatches do not add
        // up.
        fragment.binding.playerRoot.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Example: a 24 px inset plus a 16 px fragment_padding gives a 40 px top margin.
            topMargin = insets.b +
                    getDimensionPixels(fragment.requireContext(), R.dimen.fragment_padding)
        }
    }
}
