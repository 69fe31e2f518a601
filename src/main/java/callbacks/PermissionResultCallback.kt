package callbacks

import androidx.activity.result.ActivityResultCallback
import logging.AppLogger

/**
 * Result of a runtime permission request; [kind] tells the requests apart in the log.
 */
class PermissionResultCallback(
    private val kind: Int
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        AppLogger.log("onPermissionResult: kind $kind granted $result")
    }
}
