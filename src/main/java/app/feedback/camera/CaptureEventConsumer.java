/*
 * Reacts to recording events from the fragment's video capture, branching on the event subtype. A
 * start event cancels the Cancellable held by vibratorHelper, launches the start-sound coroutine,
 * schedules the tipsClickListener runnable for 30 seconds later, shows the timer and shrinks the
 * record icon. A d_2 status event stores elapsed milliseconds and updates the timer text and the
 * progress ring as a share of 30 seconds. A finalize event removes that pending runnable, logs
 * analytics, hands the saved URI to the view model and the player, resets the record button and
 * drops the active recording; other event types are ignored.
 */
package app.feedback.camera;

import Ca.U_2;

import T.s0_2;

import W6.n0_2;

import analytics.Analytics;
import audio.AudioConstants;
import binding.CameraFeedbackBinding;
import app.ui3.ViewExtensionsKt;
import logging.AppLogger;
import strings.StringFormatUtils;
import util.Cancellable;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.ixvidex.handgun.app.feedback.camera.CameraFeedbackFragment;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.TimeUnit;

public final class CaptureEventConsumer implements E0.a_2 {
    public final CameraFeedbackFragment fragment;

    public CaptureEventConsumer(CameraFeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        // The cast assumes only s0_2 events arrive; any other type throws ClassCastException.
        s0_2 event = (s0_2) o;
        CameraFeedbackFragment fragment = this.fragment;
        boolean isStart = event instanceof s0_2.c_2;
        fa.j_2 vibratorLazy = fragment.vibratorHelper;
        RecordingTimeoutRunnable recordingTimeoutRunnable = fragment.tipsClickListener;
        if (isStart) {
            AppLogger.bridge.log("captureListener: Start");
            // getValue() may give null, hence the check before cancel().
            Cancellable cancellable = (Cancellable) vibratorLazy.getValue();
            if (cancellable != null) {
                cancellable.cancel();
            }
            // Same launch call as in the finalize branch, with the start-sound coroutine in place
            // of the stop one.
            n0_2.q(com.google.android.play.core.appupdate.d_2.i(fragment), U_2.a,
                    new CameraFeedbackFragment.StartSoundCoroutine(fragment, null), 2);
            // Recording is stopped automatically after 30 seconds
            fragment.getBinding().root.postDelayed(recordingTimeoutRunnable, 30000L);
            TextView recordTimeTv = fragment.getBinding().recordTimeTv;
            ViewExtensionsKt.show(recordTimeTv);
            fragment.getBinding().recordTimeTv.setText(fragment.z0(2132017705));
            CameraFeedbackBinding recordButton = fragment.getBinding().recordButton;
            recordButton.progressBar.setProgressBarColor(fragment.c1().getColor(2131100491));
            // Half the icon width is handed to the shrink listener, e.g. a 120 px icon gives 60.0.
            float width = recordButton.recordIcon.getWidth() / 2.0F;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(250L);
            animator.start();
            // The animator runs from 0 to 1 over 250 ms; ShrinkAnimatorUpdateListener gets the
            // binding, the half-width and the fragment.
            animator.addUpdateListener(new ShrinkAnimatorUpdateListener(recordButton, width, fragment));
            Analytics.getInstance().a(new Bundle(), "feedback_start_record");
        } else if (event instanceof s0_2.d_2) {
            // The value from b.c() is treated as nanoseconds and truncated to milliseconds, e.g.
            // 1,500,000,000 ns becomes 1500 ms.
            long convert = TimeUnit.MILLISECONDS.convert(((s0_2.d_2) event).b.c(), TimeUnit.NANOSECONDS);
            fragment.timestampMillis = convert;
            // A value of 0 leaves the previous text and progress in place.
            if (convert > 0L) {
                TextView recordTimeTv = fragment.getBinding().recordTimeTv;
                long elapsedMillis = fragment.timestampMillis;
                recordTimeTv.setText(AudioConstants.formatDuration(fragment.messageBuilder, fragment.messageFormatter, elapsedMillis));
                // Progress is a percentage of the 30-second limit: 1500 ms gives 1500 / 30000 *
                // 100 = 5.0; anything past 30000 ms goes above 100.
                fragment.getBinding().recordButton.progressBar.setProgress(convert / 30000.0F * 100.0F);
            }
        } else if (event instanceof s0_2.a_2) {
            AppLogger.AppLoggerBridge logger = AppLogger.bridge;
            s0_2.a_2 finalizeEvent = (s0_2.a_2) event;
            // Logs true only when d is 0.
            logger.log(StringFormatUtils.concat("captureListener: Finalize success ", !(finalizeEvent.d != 0)));
            Cancellable cancellable = (Cancellable) vibratorLazy.getValue();
            if (cancellable != null) {
                cancellable.cancel();
            }
            n0_2.q(com.google.android.play.core.appupdate.d_2.i(fragment), U_2.a,
                    new CameraFeedbackFragment.StopSoundCoroutine(fragment, null), 2);
            // Uses the time from the last status event, truncated to whole seconds, so 29,999 ms
            // reports 29.
            long seconds = TimeUnit.SECONDS.convert(fragment.timestampMillis, TimeUnit.MILLISECONDS);
            FirebaseAnalytics firebaseAnalytics = Analytics.getInstance();
            Bundle bundle = new Bundle();
            bundle.putLong("time", seconds);
            firebaseAnalytics.a(bundle, "feedback_stop_record");
            // Removes the pending 30-second runnable so it cannot fire after this recording ended;
            // timestampMillis is then zeroed for the next recording.
            fragment.getBinding().root.removeCallbacks(recordingTimeoutRunnable);
            fragment.timestampMillis = 0L;
            TextView recordTimeTv = fragment.getBinding().recordTimeTv;
            ViewExtensionsKt.hide(recordTimeTv);
            Uri uri = finalizeEvent.c.a();
            CameraFeedbackViewModel viewModel = fragment.getViewModel();
            logger.log("onVideoSaved: " + uri);
            // The saved URI goes into the view model's discardVideo.
            viewModel.discardVideo = uri;
            View cameraPreview = fragment.getBinding().cameraPreview;
            // The preview becomes INVISIBLE (4), keeping its layout space, while the player is
            // shown.
            cameraPreview.setVisibility(4);
            StyledPlayerView styledPlayerView = fragment.getBinding().player;
            ViewExtensionsKt.show(styledPlayerView);
            MaterialButton retakeBtn = fragment.getBinding().retakeBtn;
            ViewExtensionsKt.show(retakeBtn);
            fragment.getBinding().retakeBtn.setText(fragment.z0(2132017205));
            MaterialButton useVideoBtn = fragment.getBinding().useVideoBtn;
            ViewExtensionsKt.show(useVideoBtn);
            com.google.android.exoplayer2.upstream.cache.a_2.a_3 cacheFactory = fragment.cacheFactory;
            // A media source for the saved URI is stored on the fragment before the player check,
            // so both branches below see it.
            com.google.android.exoplayer2.source.n_2 mediaSource = fragment.mediaSource =
                    new com.google.android.exoplayer2.source.n_2.b_2(cacheFactory)
                            .a(com.google.android.exoplayer2.q_2.a(uri));
            com.google.android.exoplayer2.k_2 player = fragment.player;
            if (player == null) {
                fragment.initializePlayer();
            } else {
                player.s0(mediaSource);
            }
            // player is read again because initializePlayer() may have assigned it; x0(0F) and
            // v0(true) run only if a player now exists.
            com.google.android.exoplayer2.k_2 player2 = fragment.player;
            if (player2 != null) {
                player2.x0(0.0F);
            }
            com.google.android.exoplayer2.k_2 player3 = fragment.player;
            if (player3 != null) {
                player3.v0(true);
            }
            // The record button returns to full scale, its background resource and an empty
            // progress ring.
            CameraFeedbackBinding recordButton = fragment.getBinding().recordButton;
            ShapeableImageView shapeableImageView = recordButton.recordIcon;
            shapeableImageView.setScaleX(1.0F);
            shapeableImageView.setScaleY(1.0F);
            shapeableImageView.setBackgroundResource(2131231162);
            CircularProgressBar circularProgressBar = recordButton.progressBar;
            circularProgressBar.setProgress(0.0F);
            circularProgressBar.setProgressBarColor(fragment.c1().getColor(2131100508));
            // c() is called on the provider after saving, the same call made before binding in
            // BindCaptureRunnable.
            S.h_2 cameraProvider = fragment.cameraProvider;
            if (cameraProvider != null) {
                cameraProvider.c();
            }
            // Drops the fragment's reference to the finished recording.
            fragment.activeRecording = null;
        }
    }
}
