/*
 * Click handler for the "next" control of a paged onboarding sheet inside the payment feedback
 * fragment. It reads the pager's current item and compares it with the size of the page list it
 * was given. Before the last page it advances one page. On the last page it hides the bottom
 * sheet, detaches the pager adapter and records in default shared preferences that the onboarding
 * was shown.
 */
package app.feedback.payment;

import android.content.SharedPreferences;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import com.ixvidex.handgun.app.feedback.payment.PaymentFeedbackFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

public final class PageNextClickListener implements View.OnClickListener {

    public final PaymentFeedbackFragment fragment_sack;
    public final List pages_sack;

    public PageNextClickListener(PaymentFeedbackFragment fragment, List pages) {
        this.fragment_sack = fragment;
        this.pages_sack = pages;
    }

    @Override
    public final void onClick(View view) {
        PaymentFeedbackFragment fragment = fragment_sack;
        List pages = pages_sack;
        // With an empty page list the comparison is against -1, so it never matches and the pager
        // is asked to advance.
        if (fragment.getBinding().viewPager.getCurrentItem() == pages.size() - 1) {
            // Last page: hide the sheet and remember that the onboarding was shown.
            BottomSheetBehavior<ConstraintLayout> behavior = fragment.getBottomSheetBehavior();
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            // Removing the adapter clears the pages from the pager after the sheet is hidden.
            fragment.getBinding().viewPager.setAdapter(null);
            SharedPreferences default_settings = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
            SharedPreferences.Editor editor = default_settings.edit();
            // apply() writes the flag asynchronously, so the click does not wait on disk.
            editor.putBoolean("FEEDBACK_ON_BOARDING_SHOW", true);
            editor.apply();
        } else {
            // With three pages, item 0 moves to 1, 1 moves to 2, and a click on item 2 takes the
            // branch above instead.
            fragment.getBinding().viewPager.setCurrentItem(fragment.getBinding().viewPager.getCurrentItem() + 1);
        }
    }
}
