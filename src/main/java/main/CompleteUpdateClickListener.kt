package main

import android.content.DialogInterface
import com.ixvidex.handgun.app.main.MainActivity

/**
 * Installs the downloaded flexible update (the app restarts).
 */
class CompleteUpdateClickListener(
    private val activity: MainActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.appUpdateManager.completeUpdate()
    }
}
