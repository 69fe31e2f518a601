/*
 * Callbacks for playing and loading changes, segment starts and the end of playback.
 */
package app.player

interface PlayerStateListener {
    fun onPlayingChanged(isPlaying: Boolean)

    fun onLoadingChanged(isLoading: Boolean)

    fun onSegmentStarted(imageId: String, duration: Long)

    fun onPlaybackFinished()
}
