/*
 * Pushes the player root below the status bar by setting its top margin to the status-bar inset
 * plus the fragment padding dimension on each inset pass.
 */
package app.player.feedback

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.WindowInsetsCompat
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState as InitialPadding
import app.ui3.getDimensionPixels
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.feedback.details.PlayerFeedbackFragment

class FeedbackInsetsListener (
    val fragment: PlayerFeedbackFragment,
) : OnApplyInsetsListener {
    override fun onApplyInsets(
        view: View,
        windowInsets: WindowInsetsCompat,
        initialPadding: InitialPadding
    ) {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
        // Only the margin changes and initialPadding goes unused. Example: a 24 px status bar with
        // 16 px padding gives a 40 px top margin.
        fragment.binding.playerRoot.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = insets.top +
                    fragment.requireContext().getDimensionPixels(R.dimen.fragment_padding)
        }
    }
}
