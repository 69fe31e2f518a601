package app.feedback.payment;

import android.view.View;

import com.ixvidex.handgun.app.feedback.payment.PaymentFeedbackRecyclerController;

/**
 * Click handler that forwards the row position captured at construction, not the position at click
 * time, to the controller's static onFeatureClicked.
 */
public final class RecyclerPositionClickListener implements View.OnClickListener {

    public final PaymentFeedbackRecyclerController controller_sack;
    public final int position_sack;

    public RecyclerPositionClickListener(PaymentFeedbackRecyclerController controller, int position) {
        this.controller_sack = controller;
        this.position_sack = position;
    }

    @Override
    public final void onClick(View view) {
        PaymentFeedbackRecyclerController.onFeatureClicked(controller_sack, position_sack, view);
    }
}
