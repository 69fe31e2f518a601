/*
 * Click listener serving two screens, selected by action code. Code 0 switches the camera on the
 * feedback screen. Any other code runs the soft paywall's continue action: it finds the selected
 * subscription offer and launches a purchase coroutine with it and the highlighted offer. It then
 * puts the continue button into a loading state and logs the tap. Nothing happens when no offer is
 * selected or the offer list is null.
 */
package app.feedback.camera;

import android.os.Bundle;
import android.view.View;

import com.ixvidex.handgun.app.feedback.camera.CameraFeedbackFragment;
import com.ixvidex.handgun.app.paywall.SoftPaywallActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.lifecycle.ViewModelKt;
import app.telemetry.EventLogger;
import app.offers.SubscriptionOfferModel;
import app.paywall.handlers.PurchaseCoroutine;
import app.paywall.handlers.SoftPaywallViewModel;

import java.util.Iterator;
import java.util.List;

public final class PaywallContinueClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public PaywallContinueClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String selectedOfferId;
        String highlightedOfferId;
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                CameraFeedbackFragment this$0 = (CameraFeedbackFragment) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                logging.AppLogger.log("initButtonListeners: on switch camera click");
                // The selector is advanced before initCamera so that the rebuild uses the newly
                // chosen camera.
                this$0.nextCameraSelector();
                this$0.enableCameraButtonsUI(false);
                this$0.initCamera();
                return;
            default:
                SoftPaywallActivity activity = (SoftPaywallActivity) obj;
                int i2 = SoftPaywallActivity.ZERO_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null list is treated the same as having no selected offer, so no purchase
                // starts.
                List<SubscriptionOfferModel> offers = activity.getViewModel().getSubscriptions().getValue();
                if (offers != null) {
                    // First offer the user has selected
                    Iterator<SubscriptionOfferModel> it = offers.iterator();
                    SubscriptionOfferModel offer;
                    // Linear scan for the first offer with isSelected; an empty list or no
                    // selected offer yields null. For offers [A, B selected, C selected] the id of
                    // B is used, because the earliest match wins.
                    do {
                        if (!it.hasNext()) {
                            offer = null;
                            break;
                        }
                        offer = it.next();
                    } while (!offer.isSelected);
                    SubscriptionOfferModel subscriptionOfferModel = offer;
                    if (subscriptionOfferModel != null) {
                        selectedOfferId = subscriptionOfferModel.offerId;
                    } else {
                        selectedOfferId = null;
                    }
                } else {
                    selectedOfferId = null;
                }
                if (selectedOfferId != null) {
                    SoftPaywallViewModel viewModel = activity.getViewModel();
                    // The list is read again here rather than reusing offers, so the highlighted
                    // id comes from the value current at this point.
                    List<SubscriptionOfferModel> offers2 = viewModel.getSubscriptions().getValue();
                    if (offers2 != null) {
                        // First offer marked as highlighted
                        Iterator<SubscriptionOfferModel> it2 = offers2.iterator();
                        SubscriptionOfferModel offer2;
                        // Same first-match scan, on isHighlighted; a null highlighted id does not
                        // stop the purchase, which still starts with the selected id.
                        do {
                            if (!it2.hasNext()) {
                                offer2 = null;
                                break;
                            }
                            offer2 = it2.next();
                        } while (!offer2.isHighlighted);
                        SubscriptionOfferModel subscriptionOfferModel2 = offer2;
                        if (subscriptionOfferModel2 != null) {
                            highlightedOfferId = subscriptionOfferModel2.offerId;
                        } else {
                            highlightedOfferId = null;
                        }
                    } else {
                        highlightedOfferId = null;
                    }
                    // The coroutine runs in the view model's scope on its dispatcher, so it is not
                    // tied to this click and is cancelled when the view model is cleared.
                    kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.getDispatcher(), kotlinx.coroutines.CoroutineStart.DEFAULT, new PurchaseCoroutine(viewModel, activity, selectedOfferId, highlightedOfferId));
                    // The spinner is shown, the text cleared and the button disabled, so further
                    // taps on it are not delivered while it stays disabled.
                    activity.getBinding().loadingView.show();
                    activity.getBinding().continueBtn.setText((CharSequence) null);
                    activity.getBinding().continueBtn.setEnabled(false);
                    Bundle bundle = new Bundle();
                    // Only the selected offer id is logged, under the key id; the highlighted id
                    // is not.
                    bundle.putString("id", selectedOfferId);
                    EventLogger.INSTANCE.logEvent("paywall_soft_continue_tapped", bundle);
                    return;
                }
                return;
        }
    }
}
