/*
 * Logs, hides the email binding's root view, then puts AuthActivity into its loading state.
 */
package app.auth.ui

import com.ixvidex.handgun.app.auth.AuthActivity
import logging.AppLogger
import app.ui3.hide

class CheckEmailSceneEndAction(val activity: AuthActivity) : Function0<Unit> {
    override fun invoke() {
        AppLogger.log("showCheckEmailScene: doOnEnd!");
        activity.emailBinding.root.hide();
        activity.setLoading(true);
    }
}
