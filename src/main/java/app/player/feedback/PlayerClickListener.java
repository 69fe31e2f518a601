/*
 * Type 0 toggles a PlayerControlsController's controls by passing the negated controllerVisible
 * flag to showController. Any other type forwards the click to
 * VideoPlayerController.handleViewClick.
 */
package app.player.feedback;

import android.view.View;

import app.player.VideoPlayerController;

public final class PlayerClickListener implements View.OnClickListener {

    public final int type;

    public final Object receiver;

    public PlayerClickListener(Object bridge, int type) {
        super();
        this.receiver = bridge;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNull(receiver, "this$0");
                logging.AppLogger.debug("initPlayer: onClick!");
                PlayerControlsController controller = ((PlayerControlsController) this.receiver);
                controller.showController(!controller.controllerVisible, true, true);
                break;
            default:
                VideoPlayerController videoPlayer = ((VideoPlayerController) this.receiver);
                // Here the cast comes before the null check, so a null receiver passes the cast
                // and then fails the check.
                kotlin.jvm.internal.Intrinsics.checkNotNull(videoPlayer, "this$0");
                videoPlayer.handleViewClick();
                break;
        }
    }
}
