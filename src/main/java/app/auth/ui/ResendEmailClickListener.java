/*
 * Click handler whose owner and argument types depend on the action. Action 0 expects AuthActivity
 * and an email string and resends the sign-in link. Any other action expects
 * HomeRecyclerController and a LessonDomainModel and forwards the lesson click.
 */
package app.auth.ui;

import android.os.Bundle;
import android.view.View;

import app.telemetry.EventLogger;
import domain.models.LessonDomainModel;

import com.ixvidex.handgun.app.auth.AuthActivity;
import com.ixvidex.handgun.app.home.HomeRecyclerController;

public final class ResendEmailClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object argument;

    public ResendEmailClickListener(int action, Object owner, Object argument) {
        this.action = action;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AuthActivity authActivity = (AuthActivity) this.owner;
                String email = (String) this.argument;
                // The button is disabled and its icon swapped before the resend, so further taps
                // are ignored until other code re-enables it.
                authActivity.getCheckEmailSceneBinding().btnResend.setEnabled(false);
                authActivity.getCheckEmailSceneBinding().btnResend.setIconResource(2131231179);
                authActivity.startCountdown();
                authActivity.getViewModel().sendEmailLink(email);
                EventLogger.INSTANCE.logEvent("email_resend_tapped", new Bundle());
                return;
            default:
                HomeRecyclerController.onLessonClick((HomeRecyclerController) this.owner, (LessonDomainModel) this.argument, view);
                return;
        }
    }
}
