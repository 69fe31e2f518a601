/*
 * Handles a back press on the player feedback screen, where an expanded answer sheet is collapsed
 * before any navigation happens. Otherwise back pops the NavController back stack, or finishes the
 * activity with its exit transition when there is no previous entry.
 */
package app.player.feedback

import androidx.activity.OnBackPressedCallback as BackCallback
import androidx.navigation.fragment.findNavController
import logging.AppLogger
import com.ixvidex.handgun.app.feedback.details.PlayerFeedbackFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BackPressCallback (
    val fragment: PlayerFeedbackFragment
) : (BackCallback) -> Unit {
    override fun invoke(callback: BackCallback) {
        AppLogger.bridge.log("onBackPressedDispatcher: ")
        // The sheet is collapsed only while the fragment's isStarted flag is set. With the flag
        // cleared, an expanded sheet does not stop the navigation below.
        if (fragment.isStarted) {
            if (fragment.answerBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                AppLogger.bridge.log("handleBackPressed: COLLAPSE")
                fragment.answerBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                return
            }
        }
        AppLogger.bridge.log("backFromScene: ")
        val navController = fragment.findNavController()
        val destId = navController.previousBackStackEntry
        // With no previous entry, the activity finishes with its exit transition instead of
        // popping.
        if (destId == null) {
            AppLogger.bridge.log("backFromScene: finishAfterTransition")
            fragment.activity?.finishAfterTransition()
            return
        }
        AppLogger.bridge.log("backFromScene: popBackStack")
        navController.popBackStack()
    }
}
