/*
 * Decides what the back press does on the payment feedback screen. It reads the fragment's binding
 * and bottomSheetBehavior afresh on each press rather than keeping its own state.
 */
package app.feedback.payment

import android.view.View
import com.ixvidex.handgun.app.feedback.payment.PaymentFeedbackFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.activity.OnBackPressedCallback
import logging.AppLogger

// Hides the expanded onboarding sheet on back press, otherwise leaves the screen.
class PaymentBackCallback(private val fragment: PaymentFeedbackFragment) : Function1<OnBackPressedCallback, Unit> {
    override fun invoke(backPressedCallback: OnBackPressedCallback) {
        AppLogger.info("onBackPressedDispatcher: ")
        val binding = fragment.binding
        val view: View = binding.onBoardingRoot
        val behavior = fragment.bottomSheetBehavior
        // All three checks must pass. A null behavior, a gone or invisible root, or any sheet
        // state other than expanded falls through to navigateBack.
        if (view.visibility == View.VISIBLE && behavior != null && behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            AppLogger.info("onBackPressedDispatcher: STATE_EXPANDED")
            fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            // Clearing the pager adapter drops the onboarding pages once the sheet hides. The
            // return keeps this same press from also leaving the screen.
            fragment.binding.onBoardingPager.setAdapter(null)
            return
        }
        fragment.navigateBack()
    }
}
