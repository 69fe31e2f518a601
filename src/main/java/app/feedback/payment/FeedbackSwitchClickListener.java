/*
 * Click handler that runs one of two actions, chosen by an integer fixed at construction. The same
 * untyped target field is cast to a payment feedback fragment or to a video player controller,
 * depending on that integer. The controller branch reads the player's position and the
 * controller's per-window durations, seeks 15 seconds ahead, and then reports the event and
 * notifies the playback listener. The fragment branch only asks the fragment to set up its
 * content.
 */
package app.feedback.payment;

import android.view.View;

import com.ixvidex.handgun.app.feedback.payment.PaymentFeedbackFragment;

import app.player.PlayerStateListener;
import app.player.VideoPlayerController;

import java.util.ArrayList;

import com.google.android.exoplayer2.ExoPlayer;

import logging.AppLogger;

public final class FeedbackSwitchClickListener implements View.OnClickListener {

    public final int switch_id_sack;
    public final Object target_sack;

    public FeedbackSwitchClickListener(Object target, int switch_id) {
        this.switch_id_sack = switch_id;
        this.target_sack = target;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the fragment; any other id treats the target as a controller, so a
        // mismatched pair fails with a ClassCastException at the cast.
        switch (switch_id_sack) {
            case 0: {
                PaymentFeedbackFragment fragment = (PaymentFeedbackFragment) target_sack;
                fragment.setupContent();
                break;
            }

            default: {
                VideoPlayerController controller = (VideoPlayerController) target_sack;

                ExoPlayer player = controller.getPlayer();
                // With no player yet, the click does nothing.
                if (player != null) {
                    // The position is relative to the current media item, so it is compared with
                    // that item's own duration from the list.
                    long idx = player.getCurrentPosition();
                    int wi = player.getCurrentMediaItemIndex();
                    AppLogger.log("exoForward currentPosition " + idx + " windowIndex " + wi);
                    ArrayList windows = controller.getWindowDurationsMs();
                    // Skip forward 15 s, moving into the next window when the current one ends sooner.
                    if (wi != windows.size() - 1 || !(controller.getTotalDurationMs() - idx < 100.0F)) {
                        // Worked example with a 20000 ms window and position 10000: 10000 ms
                        // remain, which is under 15000, so the next window is chosen at offset
                        // 5000. In the last window the index is kept and the seek lands on the
                        // window's full duration, its end.
                        int window_index = wi;
                        long window_duration = ((Number) windows.get(wi)).longValue();
                        long mSecBeforeEnd = window_duration - idx;
                        if (15000L > mSecBeforeEnd) {
                            int next_window = window_index;
                            int next_position = wi;
                            int winSize = windows.size() - 1;
                            if (next_position != winSize) {
                                window_index = next_window + 1;
                                window_duration = 15000L - mSecBeforeEnd;
                            }
                        } else {
                            // Enough time remains in this window, so it stays and the position
                            // simply moves 15000 ms ahead.
                            window_duration = idx + 15000L;
                        }
                        controller.reportPlayerEvent("player_video_rewind_forward", 15000L);
                        player.seekTo(window_index, window_duration);
                        // The listener is notified after every forward seek, not only after one
                        // that reaches the end.
                        PlayerStateListener current_event_listener = controller.getPlaybackListener();
                        if (current_event_listener != null) {
                            current_event_listener.onPlaybackFinished();
                        }
                    }
                }
                break;
            }
        }
    }
}
