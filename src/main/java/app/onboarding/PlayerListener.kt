package app.onboarding

import app.ui3.hide
import com.google.android.exoplayer2.w_2

class PlayerListener(val holder: OnBoardingAdapter.PageViewHolder) : w_2.c_2 {
    /**
     * Other states are ignored, so this listener never shows the animation again.
     */
    override fun J(state: Int) {
        // State 3 hides the loading animation
        when (state) {
            3 -> {
                holder.binding.loading.hide()
            }
        }
    }
}
