package app.player.feedback;

import android.os.Bundle;
import android.view.View;

import app.player.VideoPlayerController;

import com.ixvidex.handgun.app.feedback.details.PlayerFeedbackFragment;
import com.google.android.exoplayer2.d_2;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.k_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;

import tracking.Analytics;

/**
 * Type 0 receives a PlayerFeedbackFragment. Any other type receives a VideoPlayerController.
 */
public final class DetailsClickListener implements View.OnClickListener {

    public final int type;

    public final Object receiver;

    public DetailsClickListener(Object player, int type) {
        super();
        this.receiver = player;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                runtime.Intrinsics.checkNotNull(receiver, "this$0");
                BottomSheetBehavior behavior = ((PlayerFeedbackFragment) this.receiver).answerBehavior;
                if (behavior != null) {
                    // Only values 4 and 3 toggle. Any other value leaves the sheet unchanged and
                    // logs nothing.
                    if (behavior.a0 == 4) {
                        behavior.J(3);
                        FirebaseAnalytics analytics = Analytics.getAnalytics();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "true");
                        // Logs "true" when switching from 4 to 3 and "false" for the reverse.
                        analytics.a(bundle, "feedback_details_show_more");
                    } else if (behavior.a0 == 3) {
                        behavior.J(4);
                        FirebaseAnalytics analytics = Analytics.getAnalytics();
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "false");
                        analytics.a(bundle, "feedback_details_show_more");
                    }
                } else {
                    // A missing answerBehavior throws rather than being ignored.
                    runtime.Intrinsics.throwUninitialized("answerBehavior");
                    throw null;
                }
                break;
            default:
                runtime.Intrinsics.checkNotNull(receiver, "this$0");
                j_2 player = ((VideoPlayerController) this.receiver).player;
                // Without a player, the click does nothing.
                if (player != null) {
                    k_2 playerImpl = (k_2) player;
                    int index = playerImpl.H();
                    logging.AppLogger.logger.debug("getPreviousDrillWindowPosition: index " + index + " drillsPartsCount " + ((VideoPlayerController) this.receiver).windowItemCounts);
                    // Sums the counts of the windows before (found index − 1), clamped at 0. For
                    // example, counts [3, 2, 4] with a found index of 2 gives subList(0, 1) = [3],
                    // so the sum is 3. Found indices 0 and 1 both sum to 0.
                    Iterable<Integer> src = ((VideoPlayerController) this.receiver).windowItemCounts.subList(0, Integer.max(0, ((VideoPlayerController) this.receiver).findWindowIndex(index) - 1));
                    int sumOfPrevious = collections.ListUtils.sum(src);
                    ((d_2) player).c(sumOfPrevious, 0, false);
                }
                break;
        }
    }
}
