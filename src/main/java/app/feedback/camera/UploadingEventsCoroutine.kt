/*
 * Relays upload worker events from the shared EventBus to the camera screen while its lifecycle is
 * at least CREATED. Progress updates the feedback dialog's label, and at 100 opens the success
 * screen. Errors and cancels show a snackbar and close the dialog. The call suspends until the
 * lifecycle is destroyed, so it needs its own coroutine.
 */
package app.feedback.camera

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.ixvidex.handgun.R
import logging.AppLogger
import app.snackbar.SnackbarType
import app.ui2.CustomSnackbar
import com.ixvidex.handgun.domain.eventbus.EventBus

suspend fun subscribeUploadingEvents(fragment: CameraFeedbackFragment) {

    // Each start of this block begins a fresh collection with isComplete false.
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {

        // Makes sure the success screen is opened only once per collection
        var isComplete = false

        EventBus.uploadingEvents.collect { event ->
            AppLogger.info("subscribeUploadingEvents: $event")
            when (event) {

                is EventBus.UploadingProgressEvent -> {

                    val progress = event.currentProgress

                    // At 99 the label shows a wait message instead of a number. Every other value,
                    // including 100, shows the formatted percentage before the check below.
                    if (progress == 99) {
                        fragment.feedbackDialog?.findViewById<TextView>(R.id.webview_progress_value)?.text =
                            fragment.getString(R.string.uploading_file_wait)
                    } else {
                        fragment.feedbackDialog?.findViewById<TextView>(R.id.webview_progress_value)?.text =
                            fragment.getString(R.string.uploading_file_n, progress)
                    }

                    if (progress == 100) {
                        // Only the first 100 navigates. A repeated 100 in the same collection only
                        // refreshes the label, so the success screen is not pushed twice.
                        if (!isComplete) {
                            isComplete = true

                            fragment.feedbackDialog?.cancel()

                            AppLogger.info("navigateToSuccess: ")
                            // The success screen gets the same model_id and model_title keys the
                            // view model reads from its saved state.
                            fragment.findNavController().navigate(
                                R.id.model_page_page_galery_fragment_success_feedback,
                                Bundle().apply {
                                    putString("model_id", fragment.viewModel.modelId)
                                    putString("model_title", fragment.viewModel.modelTitle)
                                }
                            )
                        }
                    }
                }

                is EventBus.UploadingErrorEvent -> {

                    val snackbar = CustomSnackbar.SnackbarFactory.make(
                        parentView = fragment.binding.root,
                        text = fragment.getString(R.string.error_uploading, event.e::class.java.simpleName, event.e.message),
                        snackbarType = SnackbarType.ERROR,
                        anchorView = fragment.binding.progressLayout.root,
                        duration = null,
                        icon = null
                    )
                    snackbar.show()

                    // Unlike a finished upload, errors and cancels close the dialog but leave the
                    // user on the camera screen.
                    fragment.feedbackDialog?.cancel()
                }

                is EventBus.UploadingCancelEvent -> {
                    CustomSnackbar.SnackbarFactory.make(
                        parentView = fragment.binding.root,
                        text = fragment.getString(R.string.uploading_video_canceled),
                        snackbarType = SnackbarType.ATTENTION,
                        anchorView = fragment.binding.progressLayout.root,
                        duration = null,
                        icon = null
                    ).show()

                    fragment.feedbackDialog?.cancel()
                }
            }
        }
    }
}
