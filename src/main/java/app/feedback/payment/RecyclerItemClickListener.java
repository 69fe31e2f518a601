/*
 * Click handler that forwards the clicked view and its stored offer model to the recycler
 * controller's static onOfferClicked, passing the stored controller as the first argument.
 */
package app.feedback.payment;

import android.view.View;

import com.ixvidex.handgun.app.feedback.payment.PaymentFeedbackRecyclerController;

import app.offers.FeedbackOfferModel;

public final class RecyclerItemClickListener implements View.OnClickListener {
    public final PaymentFeedbackRecyclerController controller_sack;
    public final FeedbackOfferModel model_sack;

    public RecyclerItemClickListener(PaymentFeedbackRecyclerController controller, FeedbackOfferModel model) {
        this.controller_sack = controller;
        this.model_sack = model;
    }

    @Override
    public final void onClick(View view) {
        PaymentFeedbackRecyclerController.onOfferClicked(controller_sack, model_sack, view);
    }
}
