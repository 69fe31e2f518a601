package app.feedback.adapters

import app.player.feedback.PlayerControlsController

/** Hides the feedback player's play/pause control when its delay runs out ([kind] as its callers pass it). */
class HideControllerRunnable(private val controller: PlayerControlsController, private val kind: Int) : Runnable {
    override fun run() {
        controller.showController(false)
    }
}
