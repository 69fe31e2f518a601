/*
 * Click listener with two roles, selected by action code. For code 0 on the camera feedback
 * screen, one button does different things depending on which view is visible. While the camera
 * preview is visible it starts or stops recording. While the player is visible it toggles pause,
 * play and replay of the recorded video. Any other code asks the soft paywall activity to populate
 * its data again. Recording starts through a countdown coroutine stored in timerJob, and starting
 * playback launches a coroutine stored in hideTipsJob.
 */
package app.feedback.camera;

import T.W_2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixvidex.handgun.app.feedback.camera.CameraFeedbackFragment;
import com.ixvidex.handgun.app.paywall.SoftPaywallActivity;
import com.google.android.material.button.MaterialButton;

import app.base.VibratorHelper;
import app.ui3.ViewExtensionsKt;

public final class PlayerClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public PlayerClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                CameraFeedbackFragment this$0 = (CameraFeedbackFragment) obj;
                ya.f_2<Object>[] properties = CameraFeedbackFragment.PROPERTIES;
                ta.m_2.e(this$0, "this$0");
                View cameraPreview = this$0.getBinding().cameraPreview;
                ta.m_2.d(cameraPreview, "cameraPreview");
                // The preview is checked first, so if both the preview and the player were visible
                // the recording branch would win.
                if (cameraPreview.getVisibility() == 0) {
                    // Removes any pending playbackListener post, which TipsClickListener
                    // schedules, and hides the tips and the camera switch button before the
                    // recording controls take over.
                    this$0.getBinding().root.removeCallbacks(this$0.playbackListener);
                    MaterialButton tipsBtn = this$0.getBinding().tipsBtn;
                    ta.m_2.d(tipsBtn, "tipsBtn");
                    ViewExtensionsKt.hide(tipsBtn);
                    LinearLayout tipsText = this$0.getBinding().tipsText;
                    ta.m_2.d(tipsText, "tipsText");
                    ViewExtensionsKt.hide(tipsText);
                    AppCompatImageView switchCameraBtn = this$0.getBinding().switchCameraBtn;
                    ta.m_2.d(switchCameraBtn, "switchCameraBtn");
                    ViewExtensionsKt.hide(switchCameraBtn);
                    W_2 recording = this$0.activeRecording;
                    if (recording == null) {
                        // Start recording after the countdown
                        VibratorHelper vibrator = (VibratorHelper) this$0.vibratorHelper.getValue();
                        if (vibrator != null) {
                            vibrator.vibrate();
                        }
                        // The record button is made unclickable and shrunk to 90% over 150 ms;
                        // CameraViewClickListener undoes both when it cancels the countdown.
                        this$0.getBinding().recordButton.root.setClickable(false);
                        this$0.getBinding().recordButton.button.animate().scaleX(0.9f).scaleY(0.9f).setDuration(150L).start();
                        // Storing the job in timerJob is what lets CameraViewClickListener find
                        // and cancel the countdown later.
                        this$0.timerJob = W6.n0_2.q(com.google.android.play.core.appupdate.d_2.i(this$0), null, new TimerRecordCoroutine(this$0, null), 3);
                        return;
                    }
                    // A recording in progress is closed and the field cleared, so the next tap
                    // takes the null branch and starts a new countdown.
                    recording.close();
                    this$0.activeRecording = null;
                    return;
                }
                View playerView = this$0.getBinding().player;
                ta.m_2.d(playerView, "player");
                if (playerView.getVisibility() == 0) {
                    com.google.android.exoplayer2.k_2 exoPlayer = this$0.player;
                    // The state is read once and reused both for the log and for the check below;
                    // it is null when there is no player.
                    Integer state = exoPlayer != null ? Integer.valueOf(exoPlayer.A()) : null;
                    fb.a_2.b_2 logger = fb.a_2.a;
                    com.google.android.exoplayer2.d_2 loggedPlayer = this$0.player;
                    logger.a("togglePlayPauseRepeat: onClick isPlaying = "
                            + String.valueOf(loggedPlayer != null ? Boolean.valueOf(loggedPlayer.D()) : null)
                            + " state = " + state);
                    com.google.android.exoplayer2.d_2 currentPlayer = this$0.player;
                    // A null player also lands here, and the null check below then reduces the
                    // branch to cancelling the hide-tips timer.
                    if (currentPlayer == null || currentPlayer.D()) {
                        logger.a("pause: ");
                        com.google.android.exoplayer2.d_2 pausingPlayer = this$0.player;
                        if (pausingPlayer != null) {
                            pausingPlayer.a();
                        }
                        this$0.cancelHideTipsTimer();
                        return;
                    } else if (state != null && state.intValue() == 4) {
                        // Playback ended: restart from the beginning
                        logger.a("repeat: ");
                        com.google.android.exoplayer2.d_2 seekingPlayer = this$0.player;
                        if (seekingPlayer != null) {
                            seekingPlayer.c(0, -9223372036854775807L, false);
                        }
                        com.google.android.exoplayer2.d_2 restartingPlayer = this$0.player;
                        if (restartingPlayer != null) {
                            restartingPlayer.f();
                            return;
                        }
                        return;
                    } else {
                        logger.a("play: ");
                        com.google.android.exoplayer2.d_2 playingPlayer = this$0.player;
                        if (playingPlayer != null) {
                            playingPlayer.f();
                        }
                        // Each play launches a new PlayerProgressUpdaterCoroutine and stores it in
                        // hideTipsJob, replacing the previous reference.
                        this$0.hideTipsJob = W6.n0_2.q(com.google.android.play.core.appupdate.d_2.i(this$0), null, new PlayerProgressUpdaterCoroutine(this$0, null), 3);
                        return;
                    }
                }
                return;
            default:
                SoftPaywallActivity activity = (SoftPaywallActivity) obj;
                int i3 = SoftPaywallActivity.ZERO_INDEX;
                ta.m_2.e(activity, "this$0");
                // Runs populateData on the activity again; the clicked view is not used.
                activity.populateData();
                return;
        }
    }
}
