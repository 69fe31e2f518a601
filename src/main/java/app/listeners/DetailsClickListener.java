/*
 * Click listener that calls openPlayer(false) on its DetailsActivity. Before that,
 * Intrinsics.checkNotNullParameter throws a NullPointerException if the held activity is null.
 */
package app.listeners;

import android.view.View;

import com.ixvidex.handgun.app.details.DetailsActivity;

public final class DetailsClickListener implements View.OnClickListener {
    public final DetailsActivity activity;

    public DetailsClickListener(DetailsActivity detailsActivity) {
        super();
        this.activity = detailsActivity;
    }

    @Override
    public final void onClick(View v) {
        DetailsActivity detailsActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(detailsActivity, "this$0");
        detailsActivity.openPlayer(false);
    }
}
