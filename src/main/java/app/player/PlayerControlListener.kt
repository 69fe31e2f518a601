/*
 * Callbacks for the player's play, pause, next, previous and video-completed actions.
 */
package app.player

interface PlayerControlListener {
    fun onPlay()
    fun onPause2()
    fun onNext()
    fun onPrevious()
    fun onVideoCompleted()
}
