/*
 * Click handler holding a payment feedback fragment; every click, whatever the view, just calls
 * the fragment's navigateBack.
 */
package app.feedback.payment;

import android.view.View;

import com.ixvidex.handgun.app.feedback.payment.PaymentFeedbackFragment;

public final class FeedbackCloseClickListener implements View.OnClickListener {
    public final PaymentFeedbackFragment fragment_sack;

    public FeedbackCloseClickListener(PaymentFeedbackFragment fragment) {
        this.fragment_sack = fragment;
    }

    @Override
    public final void onClick(View view) {
        PaymentFeedbackFragment fragment = fragment_sack;
        fragment.navigateBack();
    }
}
