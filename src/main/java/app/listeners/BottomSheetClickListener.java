/*
 * Click handler with two branches chosen by action: 0 hands an intent for SafeRulesActivity to the
 * DetailsActivity's subscriptionLauncher and then dismisses the payload, while any other value
 * passes the course payload and clicked view to HomeRecyclerController.onCourseClicked.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixvidex.handgun.app.details.DetailsActivity;
import com.ixvidex.handgun.app.home.HomeRecyclerController;
import com.ixvidex.handgun.app.saferules.SafeRulesActivity;

import domain.models.CourseDomainModel;

public final class BottomSheetClickListener implements View.OnClickListener {
    /**
     * Context and payload are typed as Object because their real types depend on action, and
     * onClick casts them in each branch.
     */
    public final Object context;
    public final int action;
    public final Object payload;

    public BottomSheetClickListener(int action, Object context, Object payload) {
        this.action = action;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                DetailsActivity context = (DetailsActivity) this.context;
                androidx.appcompat.app.u_2 bsd = (com.google.android.material.bottomsheet.b_2) payload;
                int i = DetailsActivity.NO_FLAGS;
                Intent intent = new Intent(context, SafeRulesActivity.class);
                context.subscriptionLauncher.a(intent);
                // Dismissal is reached only after the launcher call returns, so an exception there
                // leaves the payload showing.
                bsd.dismiss();
                return;
            default:
                HomeRecyclerController recycler = ((HomeRecyclerController) this.context);
                CourseDomainModel course = ((CourseDomainModel) payload);
                HomeRecyclerController.onCourseClicked(recycler, course, view);
        }
    }
}
