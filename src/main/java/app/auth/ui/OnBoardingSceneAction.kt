/*
 * Reports a screen view called OnBoardingScene to EventLogger, with the activity's simple class
 * name as the screen name.
 */
package app.auth.ui

import com.ixvidex.handgun.app.auth.AuthActivity
import app.telemetry.EventLogger

class OnBoardingSceneAction(val activity: AuthActivity) : Function0<Unit> {
    override fun invoke() {
        val screenName = activity.javaClass.getSimpleName();
        EventLogger.logScreenView(screenName, "OnBoardingScene", null)
    }
}
