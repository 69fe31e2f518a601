/*
 * Keeps the answer sheet's toggle icon and text, and the fragment's isStarted flag, in step with
 * the bottom sheet. Any slide past the threshold sets isStarted. Reaching expanded while the flag
 * is set shows the collapse arrow and text, and every non-expanded state restores the show-answer
 * arrow and text and clears the flag.
 */
package app.player.feedback

import android.view.View
import logging.AppLogger
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.feedback.details.PlayerFeedbackFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetStateCallback (
    val fragment: PlayerFeedbackFragment
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(view: View, slideOffset: Float) {
        AppLogger.bridge.log("onSlide: $slideOffset")
        // The 0.01 threshold ignores tiny offsets, so an offset of 0.005 leaves the flag
        // unchanged.
        if (slideOffset > 0.01f) fragment.isStarted = true
    }

    override fun onStateChanged(view: View, newState: Int) {
        AppLogger.bridge.log("onStateChanged: $newState")
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            if (fragment.isStarted) {
                fragment.binding.answerIcon.setImageResource(
                    R.drawable.ic_keyboard_arrow_down
                )
                fragment.binding.answerText.setText(fragment.getString(R.string.collapse))
            }
        } else {
            fragment.binding.answerIcon.setImageResource(
                R.drawable.ic_keyboard_arrow_up
            )
            fragment.binding.answerText.setText(fragment.getString(R.string.show_answer))
            fragment.isStarted = false
        }
    }
}
