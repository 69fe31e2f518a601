package main

import com.google.android.gms.tasks.OnFailureListener
import logging.AppLogger

/**
 * Logs a failed update check; the app goes on without updating.
 */
class UpdateFailureListener : OnFailureListener {

    override fun onFailure(e: Exception) {
        AppLogger.log("checkAppUpdate: failed $e")
    }
}
