/*
 * Polls the fragment's player every 100 ms while it plays and the scope is active, writing
 * playback position as a percentage.
 */
package app.feedback.camera

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun updatePlayerProgress(fragment: CameraFeedbackFragment, scope: CoroutineScope) {
    while (fragment.player?.isPlaying == true && scope.isActive) {
        // For example, 2,500 of 10,000 ms gives 25; a null player or duration ends the loop.
        val progress: Float =
            fragment.player?.currentPosition?.toFloat()
                ?.div(fragment.player?.duration?.toFloat() ?: break)?.times(100F)
                ?: break
        fragment.binding.progressLayout.progressBar.progress = progress
        delay(100L)
    }
}
