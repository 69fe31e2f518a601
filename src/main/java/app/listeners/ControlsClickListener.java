/*
 * Click listener that acts on its target according to id. With id 0 it plays or pauses a
 * PlaybackControls video player together with its paired audio player. With any other id it
 * composes an email to support from a ContactUsFragment. In the playback case the video player's
 * state picks the action, and both players always get the same call. Each playback path ends the
 * same way: it calls removeHideEvent, then posts the hide runnable on the controls' handler with a
 * 2000 ms delay.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.base.EmailComposer;
import app.ui2.CustomSnackbar;
import com.google.android.exoplayer2.ExoPlayer;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import app.snackbar.SnackbarType;

import com.ixvidex.handgun.app.settings.ContactUsFragment;

public final class ControlsClickListener implements View.OnClickListener {
    public final int id;

    public final Object target;

    public ControlsClickListener(Object target, int id) {
        super();
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Case 0: state 1 or 4 plays both players; otherwise both pause when there is no player or
        // it plays when ready, and play when it does not.
        switch(this.id) {
            case 0:
                PlaybackControls controls = (PlaybackControls) this.target;
                Intrinsics.checkNotNullParameter(controls, "this$0");
                ExoPlayer player = controls.getVideoPlayer();
                Integer playbackState = null;
                if (player != null) {
                    playbackState = player.getPlaybackState();
                }

                AppLogger.log("initPlayerController: onClick state = " + playbackState);

                // The ExoPlayer states are 1 (idle) and 4 (ended). Examples: state 3 with
                // playWhenReady true ends in the pause path. State 3 with playWhenReady false
                // falls through to the play block below. State 4 also reaches that block, and
                // state 1 jumps to the final play block.
                if (playbackState == null || playbackState != 1) {
                    if (playbackState == null || playbackState != 4) {

                        ExoPlayer currentPlayer = controls.getVideoPlayer();
                        // A missing video player also takes the pause path. That path then pauses
                        // the audio player alone, if one exists.
                        if (currentPlayer == null || currentPlayer.getPlayWhenReady()) {

                            ExoPlayer mainPlayer = controls.getVideoPlayer();
                            if (mainPlayer != null) {
                                mainPlayer.pause();
                            }

                            ExoPlayer secondPlayer = controls.getAudioPlayer();
                            if (secondPlayer != null) {
                                secondPlayer.pause();
                            }

                            AppLogger.log("postHideEvent: ");

                            // The pause path and both play paths end in this same reschedule, so
                            // each click leads to one call of removeHideEvent and one post of the
                            // hide runnable.
                            controls.removeHideEvent();
                            controls.getHandler().postDelayed(controls.getHideRunnable(), 2000L);
                            return;
                        }
                    }

                    ExoPlayer mainPlayer = controls.getVideoPlayer();
                    if (mainPlayer != null) {
                        mainPlayer.play();
                    }

                    ExoPlayer secondPlayer = controls.getAudioPlayer();
                    if (secondPlayer != null) {
                        secondPlayer.play();
                    }

                    AppLogger.log("postHideEvent: ");

                    controls.removeHideEvent();
                    controls.getHandler().postDelayed(controls.getHideRunnable(), 2000L);
                    return;
                }

                ExoPlayer mainPlayer = controls.getVideoPlayer();
                if (mainPlayer != null) {
                    mainPlayer.play();
                }

                ExoPlayer secondPlayer = controls.getAudioPlayer();
                if (secondPlayer != null) {
                    secondPlayer.play();
                }

                AppLogger.log("postHideEvent: ");

                controls.removeHideEvent();
                controls.getHandler().postDelayed(controls.getHideRunnable(), 2000L);
                return;
            default:
                ContactUsFragment contactUsFragment = (ContactUsFragment) this.target;
                Intrinsics.checkNotNullParameter(contactUsFragment, "this$0");
                Context context = contactUsFragment.requireContext();
                EmailComposer emailComposer = new EmailComposer(context);
                // Only a false return from send gives the user feedback. A successful send shows
                // nothing here.
                emailComposer.addSupportAddress();

                if (!emailComposer.send()) {
                    // The fragment's view is its binding's root.
                    ViewGroup root = (ViewGroup) contactUsFragment.requireView();

                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    // The error text comes from a string resource, and the snackbar is anchored to
                    // the fragment's root view with the ERROR type.
                    String message = contactUsFragment.getString(2132017586);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");

                    CustomSnackbar.SnackbarFactory.make(
                            root, message, SnackbarType.ERROR, null, null,
                            null).show();
                }

        }

    }
}
