/*
 * Wraps the view tree of the fragment_camera_feedback layout: a camera preview, a video player,
 * close, tips, retake, switch-camera and upload controls, a timer container, a tips panel and a
 * nested record control. bind finds each required child by id in a fixed order and stops at the
 * first missing one with an exception naming it. The inflate overloads create the tree and hand it
 * to bind. The constructor also fills three alias fields with the same objects as recordBtn,
 * playerView and uploadBtn, so two names reach one view.
 */
package com.ixvidex.handgun.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import binding.CameraFeedbackBinding;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.button.MaterialButton;
import com.ixvidex.handgun.R;

/** View binding of R.layout.fragment_camera_feedback. */
public final class FragmentCameraFeedbackBinding implements ViewBinding {
  /**
   * Taken from the view given to bind and cast there, so the layout's top element must be a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final FrameLayout timerContainer;

  @NonNull
  public final MaterialButton tipsBtn;

  @NonNull
  public final LinearLayout tipsText;

  @NonNull
  public final MaterialButton retakeBtn;

  /**
   * Holds the binding object built from the record control's view rather than the view itself, so
   * its inner views are reached through this object.
   */
  @NonNull
  public final CameraFeedbackBinding recordBtn;

  @NonNull
  public final AppCompatImageView switchCameraBtn;

  @NonNull
  public final MaterialButton uploadBtn;

  /** The record screen's names of recordBtn, playerView and uploadBtn (the click listeners use them). */
  @NonNull
  public final CameraFeedbackBinding recordButton;

  /**
   * Holds the very instance stored in playerView; it is assigned in the constructor and has no
   * lookup of its own.
   */
  @NonNull
  public final StyledPlayerView player;

  /**
   * Holds the same MaterialButton object as uploadBtn, so a listener or text set through either
   * name affects one button.
   */
  @NonNull
  public final MaterialButton useVideoBtn;

  private FragmentCameraFeedbackBinding(@NonNull FrameLayout root, @NonNull PreviewView cameraPreview, @NonNull StyledPlayerView playerView, @NonNull AppCompatImageView closeBtn, @NonNull FrameLayout timerContainer, @NonNull MaterialButton tipsBtn, @NonNull LinearLayout tipsText, @NonNull MaterialButton retakeBtn, @NonNull CameraFeedbackBinding recordBtn, @NonNull AppCompatImageView switchCameraBtn, @NonNull MaterialButton uploadBtn) {
    this.root = root;
    this.cameraPreview = cameraPreview;
    this.playerView = playerView;
    this.closeBtn = closeBtn;
    this.timerContainer = timerContainer;
    this.tipsBtn = tipsBtn;
    this.tipsText = tipsText;
    this.retakeBtn = retakeBtn;
    this.recordBtn = recordBtn;
    this.switchCameraBtn = switchCameraBtn;
    this.uploadBtn = uploadBtn;
    // These copy references, not views, so each alias and its source point at one object for the
    // life of the binding.
    this.recordButton = recordBtn;
    this.player = playerView;
    this.useVideoBtn = uploadBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCameraFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a given parent supply layout params. attachToParent true
    // with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_camera_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraFeedbackBinding bind(@NonNull View rootView) {
    // id tracks the child currently being looked up, so the exception after the block names the
    // first one missing in the order below.
    int id;
    missingId: {
      id = R.id.cameraPreview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }
      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }
      id = R.id.closeBtn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }
      id = R.id.timerContainer;
      FrameLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }
      id = R.id.tipsBtn;
      MaterialButton tipsBtn = ViewBindings.findChildViewById(rootView, id);
      if (tipsBtn == null) {
        break missingId;
      }
      id = R.id.tipsText;
      LinearLayout tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }
      id = R.id.retakeBtn;
      MaterialButton retakeBtn = ViewBindings.findChildViewById(rootView, id);
      if (retakeBtn == null) {
        break missingId;
      }
      id = R.id.recordBtn;
      // The record control is fetched as a plain View because CameraFeedbackBinding.bind wraps it
      // next. The null check comes first so that a missing record control is reported under its
      // own id.
      View recordBtnView = ViewBindings.findChildViewById(rootView, id);
      if (recordBtnView == null) {
        break missingId;
      }
      // Nothing here catches an exception from CameraFeedbackBinding.bind. Such a failure leaves
      // this method directly, without the missing-id message built after the block.
      CameraFeedbackBinding recordBtn = CameraFeedbackBinding.bind(recordBtnView);
      id = R.id.switchCameraBtn;
      AppCompatImageView switchCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraBtn == null) {
        break missingId;
      }
      id = R.id.uploadBtn;
      MaterialButton uploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }
      // Reached only when all ten lookups succeeded. The constructor then derives the three alias
      // fields from these arguments.
      return new FragmentCameraFeedbackBinding((FrameLayout) rootView, cameraPreview, playerView, closeBtn, timerContainer, tipsBtn, tipsText, retakeBtn, recordBtn, switchCameraBtn, uploadBtn);
    }
    // For example, a layout lacking tipsText passes five lookups, breaks at the sixth, and this
    // resolves the tipsText id to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
