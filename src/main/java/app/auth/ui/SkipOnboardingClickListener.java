/*
 * Click handler that logs an onboarding_skipped event and then jumps AuthActivity straight to the
 * login scene, bypassing the remaining onboarding slides.
 */
package app.auth.ui;

import android.os.Bundle;
import android.view.View;

import app.telemetry.EventLogger;

import com.ixvidex.handgun.app.auth.AuthActivity;

public final class SkipOnboardingClickListener implements View.OnClickListener {
    public final AuthActivity activity;

    public SkipOnboardingClickListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AuthActivity authActivity = this.activity;
        // Logged before the scene change, so the event is recorded even if showLoginScene throws.
        EventLogger.INSTANCE.logEvent("onboarding_skipped", new Bundle());
        authActivity.showLoginScene();
    }
}
