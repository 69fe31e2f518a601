package app.player.feedback

import app.dispatch2.BackCallback
import logging.AppLogger
import com.ixvidex.handgun.app.feedback.details.PlayerFeedbackFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BackPressCallback (
    val fragment: PlayerFeedbackFragment
) : (BackCallback) -> Unit {
    /**
     * Back first collapses an expanded answer sheet; otherwise it leaves the screen.
     */
    override fun invoke(callback: BackCallback) {
        AppLogger.bridge.log("onBackPressedDispatcher: ")
        // Collapsing happens only when isStarted is true, which SheetStateCallback sets during a
        // slide.
        if (fragment.isStarted) {
            if (fragment.answerBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                AppLogger.bridge.log("handleBackPressed: COLLAPSE")
                fragment.answerBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                return
            }
        }
        AppLogger.bridge.log("backFromScene: ")
        val navController = D7.p_2.a(fragment)
        val destId = navController.l()
        // When l() yields null, the activity finishes with its exit transition instead of calling
        // q().
        if (destId == null) {
            AppLogger.bridge.log("backFromScene: finishAfterTransition")
            fragment.activity?.finishAfterTransition()
            return
        }
        AppLogger.bridge.log("backFromScene: popBackStack")
        navController.q()
    }
}
