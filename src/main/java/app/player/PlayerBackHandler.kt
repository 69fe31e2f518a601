/*
 * Handles back presses in the player: an expanded playlist sheet is collapsed and the player stays
 * open; otherwise a close event is logged, progress is saved and the activity finishes.
 */
package app.player

import app.telemetry.EventLogger
import androidx.activity.OnBackPressedCallback as BackCallback
import com.ixvidex.handgun.app.player.PlayerActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PlayerBackHandler(
    val activity: PlayerActivity
) : Function1<BackCallback, Unit> {
    override fun invoke(backEvent: BackCallback) {
        val it = activity.playlistBehavior
        if (it.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            it.setState(BottomSheetBehavior.STATE_COLLAPSED)
            return
        } else {
            // Example: 30000 ms played of 120000 ms logs position 30 and progress 25; toLong
            // truncates, so 99.9 becomes 99, and a null media id is logged as an empty string.
            EventLogger.logEvent(
                "player_video_closed",
                mapOf(
                    Pair("id", activity.playerController.mediaId.orEmpty()),
                    Pair(
                        "position",
                        activity.playerController.totalProgressMs / 1000
                    ),
                    Pair(
                        "progress", (activity.playerController.totalProgressMs.toFloat() / activity.playerController.totalDurationMs * 100).toLong()
                    )
                )
            )
            // Progress is saved before finish(), while the activity is still running.
            activity.savePlayerProgress()
            activity.finish()
            return
        }
    }
}
