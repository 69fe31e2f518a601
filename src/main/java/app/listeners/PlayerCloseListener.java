/*
 * Click listener that, for its DetailsActivity, calls x() and then d() on the result.
 */
package app.listeners;

import android.view.View;

import com.ixvidex.handgun.app.details.DetailsActivity;

public final class PlayerCloseListener implements View.OnClickListener {
    public final DetailsActivity activity;

    public PlayerCloseListener(DetailsActivity detailsActivity) {
        super();
        this.activity = detailsActivity;
    }

    @Override
    public final void onClick(View v) {
        // The activity is read through the d.j_2 type, to which DetailsActivity is assignable.
        d.j_2 detailsActivity = this.activity;
        ta.m_2.e(detailsActivity, "this$0");
        detailsActivity.x().d();
    }
}
