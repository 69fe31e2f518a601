/*
 * Handles a dialog button press for one of two fragments, chosen by type. Type 0 treats the
 * fragment as the camera feedback screen: it dismisses, logs a retake event, releases the player,
 * restores the record button's round look and empty progress, swaps the player for the camera
 * preview, re-enables recording in the view model and calls initCamera(). Any other type treats
 * the fragment as the settings screen: it dismisses and logs the user out through that screen's
 * view model.
 */
package app.feedback.camera;


import app.telemetry.EventLogger;
import binding.CameraFeedbackBinding;
import app.ui3.ViewExtensionsKt;
import logging.AppLogger;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.ixvidex.handgun.app.feedback.camera.CameraFeedbackFragment;
import com.ixvidex.handgun.app.settings.SettingsFragment;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;


import app.settings.SettingsFragmentBase;
import app.settings.SettingsViewModel;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick; it must match the fragment's real class, or the cast there
     * throws ClassCastException.
     */
    public final int type;
    public final Fragment fragment;

    public DialogClickListener(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        int type = this.type;
        Fragment fragment = this.fragment;
        switch (type) {
            case 0:
                {
                    CameraFeedbackFragment cameraFeedbackFragment = (CameraFeedbackFragment) fragment;
                    di.dismiss();
                    EventLogger.INSTANCE.logEvent("feedback_retake_video", new Bundle());
                    // The player is released before the preview is shown again and the camera set
                    // up anew.
                    cameraFeedbackFragment.releasePlayer();
                    AppLogger.bridge.log("setCameraButtonStyle: ");
                    Context context = cameraFeedbackFragment.requireContext();
                    CameraFeedbackBinding recordButton = cameraFeedbackFragment.getBinding().recordButton;
                    recordButton.root.setClickable(true);
                    CircularProgressBar circularProgressBar = recordButton.progressBar;
                    circularProgressBar.setProgress(0.0F);
                    circularProgressBar.setProgressBarColor(context.getColor(2131100491));
                    ShapeableImageView shapeableImageView = recordButton.recordIcon;
                    shapeableImageView.setScaleX(1.0F);
                    shapeableImageView.setScaleY(1.0F);
                    // A corner size of half the width rounds a square icon fully, e.g. 80 px wide
                    // gives 40 px corners; before layout the width reads as 0.
                    shapeableImageView.setShapeAppearanceModel(
                            shapeableImageView.getShapeAppearanceModel().withCornerSize(shapeableImageView.getWidth() / 2.0F));
                    shapeableImageView.setBackgroundColor(context.getColor(2131100491));
                    StyledPlayerView styledPlayerView = cameraFeedbackFragment.getBinding().player;
                    ViewExtensionsKt.hide(styledPlayerView);
                    PreviewView previewView = cameraFeedbackFragment.getBinding().cameraPreview;
                    ViewExtensionsKt.show(previewView);
                    MaterialButton useVideoBtn = cameraFeedbackFragment.getBinding().useVideoBtn;
                    ViewExtensionsKt.hide(useVideoBtn);
                    MaterialButton retakeBtn = cameraFeedbackFragment.getBinding().retakeBtn;
                    ViewExtensionsKt.show(retakeBtn);
                    cameraFeedbackFragment.getBinding().retakeBtn.setText(cameraFeedbackFragment.getString(2132017226));
                    // Recording is re-enabled in the view model before initCamera() runs.
                    cameraFeedbackFragment.getViewModel().setRecordingEnabled(true);
                    cameraFeedbackFragment.initCamera();
                    return;
                }
            default:
                {
                    SettingsFragment settingsFragment = (SettingsFragment) fragment;
                    di.dismiss();
                    SettingsViewModel viewModel = settingsFragment.getViewModel();
                    AppLogger.bridge.log("logOutUser: ");
                    viewModel.logOut();
                    return;
                }
        }
    }
}
