package app.feedback.payment;

import W6.n0_2;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.r_2;

import com.ixvidex.handgun.app.feedback.payment.PaymentFeedbackFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import f1.S_2;
import app.snackbar.SnackbarType;
import app.ui2.CustomSnackbar;

/**
 * Does anything only when billing reports ready. It loads pending purchases if there are any,
 * otherwise it starts a new purchase.
 */
public final class PurchaseClickListener implements View.OnClickListener {

    public final PaymentFeedbackFragment fragment_sack;

    public PurchaseClickListener(PaymentFeedbackFragment fragment) {
        this.fragment_sack = fragment;
    }

    @Override
    public final void onClick(View view) {
        ya.f_2<Object>[] properties = PaymentFeedbackFragment.delegatedProperties;
        PaymentFeedbackFragment fragment = fragment_sack;
        ta.m_2.e(fragment, "this$0");

        if (fragment.getViewModel().settings.billing.isReady()) {
            // With purchases pending, those are loaded instead of starting a new purchase.
            if (fragment.hasPendingPurchases) {
                BaseTransientBottomBar bar = fragment.snackbar;
                if (bar != null) {
                    bar.a(3);
                }
                PaymentFeedbackViewModel viewModel = fragment.getViewModel();
                n0_2.q(S_2.a(viewModel), null, new PendingPurchasesLoader(viewModel, null), 3);
                // The progress is shown and the button is cleared and disabled, so a second tap
                // cannot launch another coroutine.
                fragment.getBinding().purchaseProgress.d();
                fragment.getBinding().purchaseButton.setText(null);
                fragment.getBinding().purchaseButton.setEnabled(false);

            } else {
                PaymentFeedbackViewModel viewModel = fragment.getViewModel();

                r_2 this_purchase_call = fragment.t0();
                // Without a host activity nothing happens and the button stays enabled.
                if (this_purchase_call != null) {
                    fb.a_2.a.f("startInAppPurchase(): ");
                    h1.a_2 scope = S_2.a(viewModel);

                    StartPurchaseCoroutine purchaseCoroutine = new StartPurchaseCoroutine(viewModel, this_purchase_call, null);
                    n0_2.q(scope, viewModel.dispatcher, purchaseCoroutine, 2);
                    fragment.getBinding().purchaseProgress.d();
                    fragment.getBinding().purchaseButton.setText(null);
                    fragment.getBinding().purchaseButton.setEnabled(false);
                }
            }

        } else {
            // Billing is not ready: an error snackbar anchored to the purchase button is shown and
            // nothing is launched.
            CoordinatorLayout root = fragment.getBinding().rootView;
            ta.m_2.d(root, "getRoot(...)");
            String err_msg = fragment.z0(2132017588);
            ta.m_2.d(err_msg, "getString(...)");
            MaterialButton anchor = fragment.getBinding().purchaseButton;
            CustomSnackbar.SnackbarFactory.make(root, err_msg, SnackbarType.ERROR, anchor, null, null).e();
        }
    }
}
