package rating

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.ixvidex.handgun.R

/** The rate prompt: rate the app in the store, or write to support instead. */
fun Activity.showRateMenu(onPlayStore: () -> Unit, onEmail: () -> Unit) {
    AlertDialog.Builder(this)
        .setTitle(R.string.rate_app_title)
        .setMessage(R.string.rate_app_message)
        .setPositiveButton(R.string.rate_app_play_store) { _, _ -> onPlayStore() }
        .setNegativeButton(R.string.rate_app_email) { _, _ -> onEmail() }
        .show()
}
