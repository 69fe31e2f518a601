/*
 * Hides the page's loading animation when the player reports state 3; other playback states leave
 * the page unchanged.
 */
package app.onboarding

import app.ui3.hide
import com.google.android.exoplayer2.Player

class PlayerListener(val holder: OnBoardingAdapter.PageViewHolder) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        // State 3 hides the loading animation
        when (state) {
            3 -> {
                holder.binding.loading.hide()
            }
        }
    }
}
