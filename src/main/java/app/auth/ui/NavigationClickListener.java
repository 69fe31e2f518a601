/*
 * Click handler shared by three screens: action 0 opens a support email from AuthActivity, action
 * 1 starts a lesson on DetailsActivity, and any other action steps SafeRulesActivity's pager back.
 * The held activity must match the action, since each case casts it.
 */
package app.auth.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.snackbar.SnackbarType;
import app.base.BaseLanguageActivity;
import app.base.EmailComposer;
import app.ui2.CustomSnackbar;

import com.ixvidex.handgun.app.auth.AuthActivity;
import com.ixvidex.handgun.app.details.DetailsActivity;
import com.ixvidex.handgun.app.saferules.SafeRulesActivity;

public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final BaseLanguageActivity activity;

    public NavigationClickListener(BaseLanguageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AuthActivity authActivity = (AuthActivity) this.activity;
                // A new composer is made for each tap and addressed to support before sending.
                EmailComposer emailComposer = new EmailComposer(authActivity);
                emailComposer.addSupportAddress();
                // When send() reports false, the user sees this error snackbar; true returns
                // without any feedback.
                if (!emailComposer.send()) {
                    ConstraintLayout root = authActivity.getBinding().root;
                    String string = authActivity.getString(2132017586);
                    CustomSnackbar.SnackbarFactory.make(root, string, SnackbarType.ERROR, null, null, null).show();
                    return;
                }
                return;
            case 1:
                DetailsActivity detailsActivity = (DetailsActivity) this.activity;
                int noFlags = DetailsActivity.NO_FLAGS;
                detailsActivity.startLesson(false);
                return;
            default:
                SafeRulesActivity safeRulesActivity = (SafeRulesActivity) this.activity;
                int defaultValue = SafeRulesActivity.DEFAULT_VALUE;
                // Back on the first page closes the screen, otherwise go one page back.
                if (safeRulesActivity.getBinding().pager.getCurrentItem() != 0) {
                    // Example: on page 3 this moves to page 2; only page 0 reaches finish() below.
                    safeRulesActivity.getBinding().pager.setCurrentItem(safeRulesActivity.getBinding().pager.getCurrentItem() - 1);
                    return;
                } else {
                    safeRulesActivity.finish();
                    return;
                }
        }
    }
}
