/*
 * Click handler that calls onPause2 on the controller's completion callback and does nothing when
 * no callback is set.
 */
package app.player;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ReloadClickListener implements View.OnClickListener {

    public final VideoPlayerController owner;

    public ReloadClickListener(VideoPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerController videoPlayerController = this.owner;
        Intrinsics.checkNotNullParameter(videoPlayerController, "this$0");

        // The callback is looked up on every click, so a callback set later is still used.
        PlayerControlListener playerControl = videoPlayerController.getCompletionCallback();

        if (playerControl != null) {
            playerControl.onPause2();
        }
    }
}
