/*
 * Click listener that inverts the marked flag of the details currently held by the activity's view
 * model.
 */
package app.listeners;

import android.view.View;

import com.ixvidex.handgun.app.details.DetailsActivity;

import domain.base.BaseModel;

public final class DetailsToggleListener implements View.OnClickListener {
    public final DetailsActivity activity;

    public DetailsToggleListener(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }

    @Override
    public final void onClick(View v) {
        DetailsActivity detailsActivity = this.activity;
        ta.m_2.e(detailsActivity, "this$0");
        DetailsViewModel viewModel = detailsActivity.getViewModel();

        BaseModel value = viewModel.detailsLiveData.getValue();
        // Before any details are loaded, the click does nothing. Otherwise the flag is inverted:
        // for example, marked false leads to setMarked(id, true).
        if (value != null) {
            viewModel.setMarked(value.id, !value.marked);
        }
    }
}
