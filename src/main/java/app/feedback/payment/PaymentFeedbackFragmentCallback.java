/*
 * Injection entry point; the base fragment casts the generated component to this type to inject
 * the payment feedback fragment.
 */
package app.feedback.payment;

import com.ixvidex.handgun.app.feedback.payment.PaymentFeedbackFragment;

public interface PaymentFeedbackFragmentCallback {
    void inject(PaymentFeedbackFragment paymentFeedbackFragment);
}
