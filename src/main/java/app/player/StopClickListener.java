/*
 * Click handler that calls onPlay on the controller's completion callback when one is set;
 * otherwise the click is ignored.
 */
package app.player;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class StopClickListener implements View.OnClickListener {

    public final VideoPlayerController owner;

    public StopClickListener(VideoPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerController controller = this.owner;
        Intrinsics.checkNotNullParameter(controller, "this$0");

        // The callback is looked up on each click rather than cached, so it reflects the callback
        // that is current at click time.
        PlayerControlListener playerControl = controller.getCompletionCallback();

        if (playerControl != null) {
            playerControl.onPlay();
        }
    }
}
