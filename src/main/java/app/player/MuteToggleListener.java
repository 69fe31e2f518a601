/*
 * Click handler for the sound toggle. It sets the player volume from the toggle's checked state,
 * tells the playback listener, flips the toggle and saves that state as the voice-robot
 * preference.
 */
package app.player;

import android.content.Context;
import android.view.View;

import app.reminder.AppPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class MuteToggleListener implements View.OnClickListener {

    public final VideoPlayerController owner;

    public MuteToggleListener(VideoPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerController controller = this.owner;
        Intrinsics.checkNotNullParameter(controller, "this$0");

        databinding.PlayerLayoutBinding binding = controller.binding;

        if (binding != null) {

            boolean isMuted = binding.soundToggle.isChecked();

            // The checked state is read before toggle() flips it below. Checked gives volume 1 and
            // unchecked gives volume 0, and a null player is skipped.
            if (isMuted) {

                com.google.android.exoplayer2.ExoPlayer player = controller.getPlayer();
                float volume = 1.0f;

                if (player != null) {
                    player.setVolume(volume);
                }

            } else {

                com.google.android.exoplayer2.ExoPlayer player = controller.getPlayer();
                float mutedVolume = 0.0f;

                if (player != null) {
                    player.setVolume(mutedVolume);
                }
            }

            PlayerStateListener playbackListener = controller.getPlaybackListener();
            if (playbackListener != null) {
                // The listener gets the inverse of the checked state read above.
                playbackListener.onLoadingChanged(!isMuted);
            }

            databinding.PlayerLayoutBinding currentBinding = controller.binding;
            if (currentBinding != null) {

                // The toggle is flipped only after the volume and listener were updated, so both
                // acted on the state from before the click.
                currentBinding.soundToggle.toggle();

                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // The state saved is the checked state from before the click, not the flipped one.
                AppPreferences.INSTANCE.setVoiceRobotEnabled(context, isMuted);

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

        } else {
            // A null binding throws Kotlin's uninitialized-property exception, so the throw null
            // after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
