/*
 * Purchase button handler for the payment feedback fragment. When the repository reports no
 * connection, it shows an error snackbar and starts nothing. Otherwise it takes one of two paths,
 * depending on whether the fragment has a pending purchase. A pending purchase gets a loader
 * coroutine. A new purchase gets a purchase coroutine bound to the host activity. Each path shows
 * the progress indicator and blanks and disables the button.
 */
package app.feedback.payment;


import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import com.ixvidex.handgun.app.feedback.payment.PaymentFeedbackFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import app.ui3.ViewExtensionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import logging.AppLogger;
import app.snackbar.SnackbarType;
import app.ui2.CustomSnackbar;

public final class PurchaseClickListener implements View.OnClickListener {

    public final PaymentFeedbackFragment fragment_sack;

    public PurchaseClickListener(PaymentFeedbackFragment fragment) {
        this.fragment_sack = fragment;
    }

    @Override
    public final void onClick(View view) {
        PaymentFeedbackFragment fragment = fragment_sack;

        if (fragment.getViewModel().getSettings().getLocalRepository().isOnline()) {
            // A pending purchase is reloaded instead of starting a second purchase, and the
            // current snackbar is dismissed first.
            if (fragment.getPendingPurchase()) {
                BaseTransientBottomBar bar = fragment.getSnackbar();
                if (bar != null) {
                    bar.dismiss();
                }
                PaymentFeedbackViewModel viewModel = fragment.getViewModel();
                // Runs in the view model's scope with an empty context, so it inherits the scope's
                // dispatcher and is cancelled with the view model.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PendingPurchasesLoader(viewModel));
                // Showing progress and disabling the button blocks repeated taps while the
                // coroutine runs; this listener never re-enables it.
                ViewExtensionsKt.show(fragment.getBinding().purchaseProgress);
                fragment.getBinding().purchaseBtn.setText(null);
                fragment.getBinding().purchaseBtn.setEnabled(false);

            } else {
                PaymentFeedbackViewModel viewModel = fragment.getViewModel();

                FragmentActivity this_purchase_call = fragment.getActivity();
                // Without an attached activity nothing is launched and the button stays enabled.
                if (this_purchase_call != null) {
                    AppLogger.log("startInAppPurchase(): ");
                    CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);

                    StartPurchaseCoroutine purchaseCoroutine = new StartPurchaseCoroutine(viewModel, this_purchase_call);
                    // Unlike the pending path, this coroutine is launched on the view model's own
                    // dispatcher.
                    BuildersKt.launch(scope, viewModel.getDispatcher(), CoroutineStart.DEFAULT, purchaseCoroutine);
                    ViewExtensionsKt.show(fragment.getBinding().purchaseProgress);
                    fragment.getBinding().purchaseBtn.setText(null);
                    fragment.getBinding().purchaseBtn.setEnabled(false);
                }
            }

        } else {
            // Offline: an error snackbar anchored to the purchase button is shown and
            // nothing is launched.
            CoordinatorLayout root = fragment.getBinding().root;
            String err_msg = fragment.getString(2132017588);
            MaterialButton anchor = fragment.getBinding().purchaseBtn;
            CustomSnackbar.SnackbarFactory.make(root, err_msg, SnackbarType.ERROR, anchor, null, null).show();
        }
    }
}
