/*
 * Handles the back gesture on the camera feedback screen as a function of the dispatcher's
 * callback. It checks the player first and then the tips text, and acts only on the first of these
 * that is visible.
 */
package app.feedback.camera

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.analytics.Analytics
import logging.AppLogger

class BackPressedCallback(
    private val fragment: CameraFeedbackFragment
) : (OnBackPressedCallback) -> Unit {

    override fun invoke(callback: OnBackPressedCallback) {
        AppLogger.log("onBackPressedDispatcher: ")
        if (fragment.binding.player.isVisible) {
            fragment.showPermissionDialog()
        } else if (fragment.binding.tipsText.isVisible) {
            fragment.hideTipsText()
        } else if (fragment.activeRecording == null && fragment.timerJob?.isActive != true) {
            AppLogger.log("onBackPressedDispatcher: camera no record, go back")
            val bundle = Bundle()
            Analytics.getInstance().eventBundle(bundle, "cancel_feedback_camera")
            fragment.viewModel.discardVideo(true)
            fragment.findNavController().popBackStack(R.id.model_page_page_galery_fragment, false)
        }
    }
}
