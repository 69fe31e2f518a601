/*
 * Watches the install state of a Play in-app update and asks the activity to show its update
 * dialog once the download has finished.
 */
package main

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.ixvidex.handgun.app.main.MainActivity
import logging.AppLogger

/**
 * Follows a flexible update's download and offers the install once it is downloaded.
 */
class UpdateStateListener(
    private val activity: MainActivity
) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        AppLogger.log("onStateUpdate: installStatus ${state.installStatus()}")
        // Every other status is only logged; the dialog appears only at DOWNLOADED.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateDialog()
        }
    }
}
