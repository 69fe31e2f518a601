/*
 * Rewinds playback by 15 seconds and can cross window boundaries. When the position is under 15
 * seconds, it uses the controller's per-window durations to land inside the previous window. It
 * then reports a rewind event, seeks and notifies the playback listener.
 */
package app.player;

import android.view.View;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;

public final class RewindClickListener implements View.OnClickListener {

    public final VideoPlayerController owner;

    public RewindClickListener(VideoPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerController controller = this.owner;
        Intrinsics.checkNotNullParameter(controller, "this$0");

        com.google.android.exoplayer2.ExoPlayer player = controller.getPlayer();
        long playerPositionMillis;
        int windowIndex;
        int newIndex;
        long newPosition;

        if (player != null) {
            com.google.android.exoplayer2.ExoPlayer playerExo = player;

            playerPositionMillis = playerExo.getCurrentPosition();

            windowIndex = playerExo.getCurrentMediaItemIndex();

            AppLogger.LOGGER.log("exoRewind currentPosition " + playerPositionMillis + " windowIndex " + windowIndex);

            // Within the first 100 ms of the first window, the click does nothing: no seek, no
            // event and no listener call.
            if (windowIndex == 0 && ((float) playerPositionMillis) < 100.0f) {
                return;
            }

            // Rewinding past the start of a window continues at the end of the previous one.
            if (playerPositionMillis < 15000) {
                // In the first window the seek is held at position 0 instead of moving to a
                // previous window.
                if (windowIndex == 0) {
                    newIndex = 0;
                    newPosition = 0;

                } else {
                    int pos = windowIndex;
                    newIndex = pos - 1;
                    List windowDurations = controller.getWindowDurationsMs();
                    long previousVideoDuration = ((Number) windowDurations.get(pos - 1)).longValue();
                    // Example: at 4000 ms in window 2, with window 1 lasting 60000 ms, the seek
                    // goes to window 1 at 60000 - 11000 = 49000 ms.
                    newPosition = previousVideoDuration - (15000L - playerPositionMillis);
                }

            } else {
                newIndex = windowIndex;
                // Example: 20000 ms becomes 5000 ms in the same window.
                newPosition = playerPositionMillis - 15000L;
            }

            controller.reportPlayerEvent("player_video_rewind_backward", 15000L);

            player.seekTo(newIndex, newPosition);

            PlayerStateListener playbackListener = controller.getPlaybackListener();
            if (playbackListener != null) {
                playbackListener.onPlaybackFinished();
            }
        }
    }
}
