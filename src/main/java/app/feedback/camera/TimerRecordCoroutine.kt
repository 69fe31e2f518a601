/*
 * Shows a ten-second countdown, one number per second, then starts recording; cancelling during a
 * delay stops it before recording.
 */
package app.feedback.camera

import androidx.core.view.isVisible
import logging.AppLogger
import app.ui3.show
import kotlinx.coroutines.delay

suspend fun timerRecord(fragment: CameraFeedbackFragment) {
    if (!fragment.binding.timerContainer.isVisible) {
        fragment.binding.timerContainer.show()
    }
    for (i in 10 downTo 1) {
        AppLogger.log("startTimerRecord: $i")
        fragment.binding.timerText.text = i.toString()
        delay(1000L)
    }
    fragment.startRecording()
}
