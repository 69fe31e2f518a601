/*
 * Click handler that asks AuthActivity's view model to send an email sign-in link to an address
 * fixed when the listener is created.
 */
package app.auth.ui;

import android.view.View;

import com.ixvidex.handgun.app.auth.AuthActivity;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final AuthActivity activity;
    /**
     * Captured at construction, so later edits to any input field do not change the address used.
     */
    public final String email;

    public ForgotPasswordClickListener(AuthActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public final void onClick(View view) {
        AuthActivity authActivity = this.activity;
        String email = this.email;
        authActivity.getViewModel().sendEmailLink(email);
    }
}
