/*
 * Click handler with three branches chosen by action: 0 starts an in-app purchase of the payload
 * sku from a DetailsActivity and switches the purchase button into its waiting state, 1 passes a
 * partner to HomeRecyclerController.onPartnerClicked, and any other value passes an item to
 * GoodJobRecyclerController.onFeedbackClick.
 */
package app.listeners;

import W6.n0_2;

import android.view.View;

import domain.models.ItemDomainModel;
import domain.models.PartnerDomainModel;

import com.ixvidex.handgun.app.details.DetailsActivity;
import com.ixvidex.handgun.app.home.HomeRecyclerController;
import com.ixvidex.handgun.app.player.goodjob.GoodJobRecyclerController;

import f1.S_2;

public final class RecyclerClickListener implements View.OnClickListener {
    public final Object context;
    public final int action;
    public final Object payload;

    /**
     * In the default branch the roles swap, with context holding the ItemDomainModel and payload
     * the GoodJobRecyclerController, so callers must order the arguments to suit action.
     */
    public RecyclerClickListener(int action, Object context, Object payload) {
        this.action = action;
        this.context = context;
        this.payload = payload;

    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                DetailsActivity detailsActivity = (DetailsActivity) context;
                String sku = (String) payload;
                int i = DetailsActivity.NO_FLAGS;
                // Of the two n0_2.q calls, this one takes a PurchaseClickTask, and the later one
                // takes the InAppPurchaseStarter that carries the sku, together with the view
                // model's exceptionHandler.
                n0_2.q(com.google.android.play.core.appupdate.d_2.i(detailsActivity), null, new PurchaseClickTask(detailsActivity, null), 3);
                DetailsViewModel viewModel = detailsActivity.getViewModel();
                fb.a_2.b_2 logger = fb.a_2.a;
                String msg = "startInAppPurchase() called with: context = [" + detailsActivity + "], sku = [" + sku + "]";
                logger.a(msg);
                h1.a_2 v = S_2.a(viewModel);
                InAppPurchaseStarter coroutineFunc = new InAppPurchaseStarter(viewModel, detailsActivity, sku, null);
                n0_2.q(v, viewModel.exceptionHandler, coroutineFunc, 2);
                logger.a("setInProgressStateToButton: ");
                // The UI steps come after the purchase calls: purchaseProgress.d() runs, O.B_2 is
                // posted to run 500 ms later, and the button stops taking taps, so no second
                // purchase can start from it while it stays unclickable.
                detailsActivity.getBinding().purchaseProgress.d();
                detailsActivity.getBinding().purchaseButton.postDelayed(new O.B_2(detailsActivity, 1), 500L);
                detailsActivity.getBinding().purchaseButton.setClickable(false);
                return;
            case 1:
                HomeRecyclerController Recycler = (HomeRecyclerController) context;
                PartnerDomainModel partnerDomainModel = (PartnerDomainModel) payload;
                HomeRecyclerController.onPartnerClicked(Recycler, partnerDomainModel, view);
                return;
            default:
                ItemDomainModel item = (ItemDomainModel) context;
                GoodJobRecyclerController GoodJobController = (GoodJobRecyclerController) payload;
                GoodJobRecyclerController.onFeedbackClick(GoodJobController, item, view);
                return;
        }


    }
}
