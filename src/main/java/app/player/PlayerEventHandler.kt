/*
 * Passes player events to the activity on the UI thread and hides the mute alert on request.
 */
package app.player

import app.ui3.hide
import com.ixvidex.handgun.app.player.PlayerActivity

class PlayerEventHandler(val activity: PlayerActivity) : PlayerEventListener {

    override fun onEvent(event: PlaybackEvents.PlayerEvent) {
        activity.runOnUiThread { activity.onPlayerEvent(event) }
    }

    override fun hideMuteAlert() {
        // Unlike onEvent, this touches the view with no thread hop, so callers must already be on
        // the UI thread.
        activity.getBinding().controllerMuteAlert.hide()
    }
}
