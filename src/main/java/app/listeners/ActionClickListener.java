/*
 * Click handler whose action picks one of two outcomes: action 0 makes the DetailsActivity target
 * start its download, and any other value opens SoftPaywallActivity from the GoodJobActivity
 * target.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.base.BaseLanguageActivity;

import com.ixvidex.handgun.app.details.DetailsActivity;
import com.ixvidex.handgun.app.paywall.SoftPaywallActivity;
import com.ixvidex.handgun.app.player.goodjob.GoodJobActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final BaseLanguageActivity target;

    /**
     * The caller must pair action with the matching activity type, because onClick casts target
     * per branch and a mismatch throws ClassCastException only when the view is clicked.
     */
    public ActionClickListener(BaseLanguageActivity target, int action) {
        this.action = action;
        this.target = target;

    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                DetailsActivity context = (DetailsActivity) target;
                int i = DetailsActivity.NO_FLAGS;
                context.startDownload();
                return;
            default:
                GoodJobActivity context1 = (GoodJobActivity) target;
                int i1 = GoodJobActivity.VISIBLE;
                Intent intent = new Intent(context1, SoftPaywallActivity.class);
                context1.startActivity(intent);
                return;
        }

    }
}
