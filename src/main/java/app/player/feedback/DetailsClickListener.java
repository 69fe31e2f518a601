/*
 * One listener class serves two receivers, chosen by type. Type 0 toggles the answer bottom sheet
 * of a PlayerFeedbackFragment and logs the direction. Any other type seeks a
 * VideoPlayerController's player back by whole entries of its window item counts. The receiver is
 * cast according to type, so a receiver paired with the wrong type fails with ClassCastException
 * on click.
 */
package app.player.feedback;

import android.os.Bundle;
import android.view.View;

import app.player.VideoPlayerController;

import com.ixvidex.handgun.app.feedback.details.PlayerFeedbackFragment;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.telemetry.EventLogger;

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
                kotlin.jvm.internal.Intrinsics.checkNotNull(receiver, "this$0");
                BottomSheetBehavior behavior = ((PlayerFeedbackFragment) this.receiver).answerBehavior;
                if (behavior != null) {
                    // Only collapsed and expanded toggle. Any other state leaves the sheet unchanged and
                    // logs nothing.
                    if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "true");
                        // Logs "true" when expanding and "false" for the reverse.
                        EventLogger.INSTANCE.logEvent("feedback_details_show_more", bundle);
                    } else if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "false");
                        EventLogger.INSTANCE.logEvent("feedback_details_show_more", bundle);
                    }
                } else {
                    // An unset answerBehavior raises Kotlin's uninitialized-property exception, so
                    // the throw null after it is not reached.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("answerBehavior");
                    throw null;
                }
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNull(receiver, "this$0");
                ExoPlayer player = ((VideoPlayerController) this.receiver).getPlayer();
                // With no player, the click does nothing.
                if (player != null) {
                    int index = player.getCurrentMediaItemIndex();
                    logging.AppLogger.debug("getPreviousDrillWindowPosition: index " + index + " drillsPartsCount " + ((VideoPlayerController) this.receiver).getWindowItemCounts());
                    // Sums the counts before position findWindowIndex(index) - 1. For example,
                    // with counts [3, 2, 4] and findWindowIndex returning 2, subList(0, 1) sums to
                    // 3, so playback seeks to item 3 at position 0. A result of 0 or 1 is clamped
                    // to an empty sublist, which seeks to item 0.
                    Iterable<Integer> src = ((VideoPlayerController) this.receiver).getWindowItemCounts().subList(0, Integer.max(0, ((VideoPlayerController) this.receiver).findWindowIndex(index) - 1));
                    int sumOfPrevious = kotlin.collections.CollectionsKt.sumOfInt(src);
                    player.seekTo(sumOfPrevious, 0);
                }
                break;
        }
    }
}
