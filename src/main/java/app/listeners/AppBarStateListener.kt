/*
 * Reacts to app bar state changes on the details screen. Collapsing marks audio resume as pending
 * and fades the playback controller out. Expanding only clears that pending flag, and any other
 * state is ignored.
 */
package app.listeners

import com.ixvidex.handgun.app.base.AppBarStateChangeListener
import com.ixvidex.handgun.app.base.AppBarStateChangeListener.State
import com.ixvidex.handgun.app.details.DetailsActivity
import logging.AppLogger

class AppBarStateListener(private val activity: DetailsActivity) :
    AppBarStateChangeListener() {
    init {
        mCurrentState = State.IDLE
    }

    override fun onStateChanged(state: State) {
        AppLogger.logger.log("onStateChanged: state $state")
        when (state) {
            State.COLLAPSED -> {
                with(activity) {
                    audioResumePending = true
                    playbackController.showController(false, PlaybackControls.WITHOUT_TIMER or PlaybackControls.WITH_ANIM)
                }
            }
            State.EXPANDED -> {
                with(activity) {
                    // The check only guards the reset; the flag ends up false either way.
                    if (audioResumePending) {
                        audioResumePending = false
                    }
                }
            }
            else -> { }
        }
    }
}
