package app.auth.ui

import android.os.Bundle
import android.view.View
import app.snackbar.SnackbarType
import app.telemetry.EventLogger
import app.ui2.CustomSnackbar
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.auth.AuthActivity
import logging.AppLogger

/**
 * The Google button of the sign-in scene. GoogleSignInClickListener (left out of the build) is an R8
 * merge whose sign-in case writes out play-services-auth's options builder and client internals,
 * which are not public; these are the same steps on the library's public API.
 */
class GoogleSignInStarter(private val activity: AuthActivity, @Suppress("UNUSED_PARAMETER") action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Sign-in starts only when the device is online. Otherwise the user sees an error snackbar instead.
        if (activity.viewModel.session.localRepository.isOnline()) {
            EventLogger.logEvent("sign_in_google_tapped", Bundle())
            AppLogger.debug("startGoogleSignIn: ")
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.default_web_client_id))
                .build()
            activity.signInLauncher.launch(GoogleSignIn.getClient(activity, options).signInIntent)
        } else {
            CustomSnackbar.SnackbarFactory.make(activity.binding.root, activity.getString(R.string.error_no_connection), SnackbarType.ERROR, null, null, null).show()
        }
    }
}
