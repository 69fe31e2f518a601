/*
 * Click handler for a next-style button: action 0 advances AuthActivity's onboarding pager or, on
 * the last slide, shows the login scene. Any other action opens SoftPaywallActivity from
 * DetailsActivity through its ratingLauncher.
 */
package app.auth.ui;

import android.content.Intent;
import android.view.View;

import app.base.BaseLanguageActivity;

import com.ixvidex.handgun.app.auth.AuthActivity;
import com.ixvidex.handgun.app.details.DetailsActivity;
import com.ixvidex.handgun.app.paywall.SoftPaywallActivity;

public final class PagerNextClickListener implements View.OnClickListener {
    public final int action;
    public final BaseLanguageActivity activity;

    public PagerNextClickListener(BaseLanguageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AuthActivity authActivity = (AuthActivity) this.activity;
                // The last slide is the model count minus one: with 4 slides, page 3 shows the
                // login scene and page 1 moves to page 2.
                if (authActivity.getOnboardingBinding().viewPager.getCurrentItem() == authActivity.getSlidesAdapter().getModels().size() - 1) {
                    authActivity.showLoginScene();
                    return;
                } else {
                    authActivity.getOnboardingBinding().viewPager.setCurrentItem(authActivity.getOnboardingBinding().viewPager.getCurrentItem() + 1);
                    return;
                }
            default:
                DetailsActivity detailsActivity = (DetailsActivity) this.activity;
                int noFlags = DetailsActivity.NO_FLAGS;
                Intent intent = new Intent(detailsActivity, SoftPaywallActivity.class);
                // Launched through the activity-result launcher, so the paywall's result returns
                // to that launcher's callback.
                detailsActivity.ratingLauncher.launch(intent);
                return;
        }
    }
}
