/*
 * Play/pause listener. Type 0 drives a PlayerControlsController's ExoPlayer, and any other type
 * forwards the click to VideoPlayerController.handleViewClick. Every type-0 path ends by
 * cancelling the pending hide and posting hideRunnable again 2000 ms later, so each tap restarts
 * the hide timer.
 */
package app.player.feedback;

import android.view.View;

import app.player.VideoPlayerController;

import com.google.android.exoplayer2.ExoPlayer;

public final class PlayerControllerClickListener implements View.OnClickListener {

    public final int type;

    public final Object receiver;

    public PlayerControllerClickListener(Object bridge, int type) {
        super();
        this.receiver = bridge;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNull(receiver, "this$0");
                PlayerControlsController controller = ((PlayerControlsController) this.receiver);
                // state stays null when there is no player. Then neither special state matches,
                // and the pause branch below is taken.
                Integer state = controller.player != null ? controller.player.getPlaybackState() : null;
                logging.AppLogger.debug("initPlayerController: onClick state = " + state);
                // In states 1 or 4, play() is called regardless of whether the player is playing, after
                // prepare() when idle or a seek to the start when ended.
                if ((state != null && state == 1) || (state != null && state == 4)) {
                    ExoPlayer player = controller.player;
                    if (player != null) {
                        if (state == 1) {
                            player.prepare();
                        } else {
                            player.seekTo(0);
                        }
                        player.play();
                    }
                    logging.AppLogger.debug("postHideEvent: ");
                    controller.cancelHideEvent();
                    controller.handler.postDelayed(controller.hideRunnable, 2000);
                    return;
                }
                ExoPlayer player = controller.player;
                Boolean isPlaying = null;
                if (player != null) {
                    // playWhenReady decides here, not actual playback, so a player that is
                    // buffering with playWhenReady true gets paused instead of resumed.
                    isPlaying = player.getPlayWhenReady();
                }
                // A null value counts as playing, so the click takes the pause branch, which only
                // reschedules hiding when there is no player.
                if (isPlaying == null || isPlaying) {
                    ExoPlayer player2 = controller.player;
                    if (player2 != null) {
                        player2.pause();
                    }
                    logging.AppLogger.debug("postHideEvent: ");
                    controller.cancelHideEvent();
                    controller.handler.postDelayed(controller.hideRunnable, 2000);
                    return;
                }
                // Reached only when playWhenReady is false, so this tap starts playback.
                ExoPlayer player2 = controller.player;
                if (player2 != null) {
                    player2.play();
                }
                logging.AppLogger.debug("postHideEvent: ");
                controller.cancelHideEvent();
                controller.handler.postDelayed(controller.hideRunnable, 2000);
                break;
            default:
                VideoPlayerController videoPlayer = ((VideoPlayerController) this.receiver);
                kotlin.jvm.internal.Intrinsics.checkNotNull(videoPlayer, "this$0");
                videoPlayer.handleViewClick();
                break;
        }
    }
}
