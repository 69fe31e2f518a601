/*
 * Click handler on the camera feedback screen with three outcomes, checked in order. If the player
 * view is visible it opens the permission dialog. If no countdown job is running it calls into the
 * host activity. Otherwise it cancels the countdown and puts the record controls back into their
 * idle state.
 */
package app.feedback.camera;

import Ca.r0_2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixvidex.handgun.app.feedback.camera.CameraFeedbackFragment;

import binding.CameraFeedbackBinding;
import app.ui3.ViewExtensionsKt;

public final class CameraViewClickListener implements View.OnClickListener {
    public final CameraFeedbackFragment fragment;

    public CameraViewClickListener(CameraFeedbackFragment cameraFeedbackFragment) {
        this.fragment = cameraFeedbackFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ya.f_2<Object>[] properties = CameraFeedbackFragment.PROPERTIES;
        CameraFeedbackFragment this$0 = this.fragment;
        ta.m_2.e(this$0, "this$0");
        View playerView = this$0.getBinding().player;
        ta.m_2.d(playerView, "player");
        // 0 is View.VISIBLE, and the player check comes first, so the countdown branch is never
        // reached while the player is shown.
        if (playerView.getVisibility() == 0) {
            this$0.showPermissionDialog();
            return;
        }
        Ca.a_2 timerJob = this$0.timerJob;
        // A missing job and one for which a() returns false both take this early exit.
        if (timerJob == null || !timerJob.a()) {
            this$0.requireActivity().x().d();
            return;
        }
        // Cancel the running countdown and restore the record controls
        r0_2 runningJob = this$0.timerJob;
        if (runningJob != null) {
            runningJob.b(null);
        }
        // Clearing the field after cancelling makes the next click see no job and take the early
        // exit above.
        this$0.timerJob = null;
        LinearLayout timerContainer = this$0.getBinding().timerContainer;
        ta.m_2.d(timerContainer, "timerContainer");
        ViewExtensionsKt.hide(timerContainer);
        AppCompatImageView switchCameraBtn = this$0.getBinding().switchCameraBtn;
        ta.m_2.d(switchCameraBtn, "switchCameraBtn");
        ViewExtensionsKt.show(switchCameraBtn);
        CameraFeedbackBinding cameraFeedbackBinding = this$0.getBinding().recordButton;
        // Undoes what PlayerClickListener does when it starts the countdown: it makes the button
        // clickable again and restores the 0.9 scale to 1.0.
        cameraFeedbackBinding.root.setClickable(true);
        View button = cameraFeedbackBinding.button;
        button.setScaleX(1.0f);
        button.setScaleY(1.0f);
    }
}
