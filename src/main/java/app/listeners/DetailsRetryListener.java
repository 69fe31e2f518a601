/*
 * Click listener that calls startDownload on its DetailsActivity. A retry click therefore takes
 * the same path as DetailsActionListener's download action.
 */
package app.listeners;

import android.view.View;

import com.ixvidex.handgun.app.details.DetailsActivity;

public final class DetailsRetryListener implements View.OnClickListener {
    public final DetailsActivity activity;

    public DetailsRetryListener(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }

    @Override
    public final void onClick(View v) {
        DetailsActivity detailsActivity = this.activity;
        ta.m_2.e(detailsActivity, "this$0");
        detailsActivity.startDownload();
    }
}
