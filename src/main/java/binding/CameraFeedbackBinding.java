/*
 * Holds typed references to the camera_feedback layout: its root FrameLayout, the capture progress
 * bar and the capture icon. Both inflate overloads end in bind, which looks up each child by id
 * and builds the binding only when both are found. The same two child views also sit under a
 * second pair of field names, so code using either pair drives one progress bar and one icon.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixvidex.handgun.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/** View binding of R.layout.camera_feedback. */
public final class CameraFeedbackBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final CircularProgressBar captureProgress;

  @NonNull
  public final ShapeableImageView captureIcon;

  /** The record screen's names of captureProgress and captureIcon. */
  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final ShapeableImageView recordIcon;

  /**
   * Each child is assigned to two fields, and both fields hold the same object.
   */
  private CameraFeedbackBinding(@NonNull FrameLayout root, @NonNull CircularProgressBar captureProgress, @NonNull ShapeableImageView captureIcon) {
    this.root = root;
    this.captureProgress = captureProgress;
    this.captureIcon = captureIcon;
    this.progressBar = captureProgress;
    this.recordIcon = captureIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CameraFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent only supplies layout params; it is
    // added to the parent only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.camera_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left at the first missing child, and id still holds that child's id,
    // which names it in the exception. Example: with no captureIcon, id is R.id.captureIcon when
    // the block is left.
    missingId: {
      id = R.id.captureProgress;
      CircularProgressBar captureProgress = ViewBindings.findChildViewById(rootView, id);
      if (captureProgress == null) {
        break missingId;
      }
      id = R.id.captureIcon;
      ShapeableImageView captureIcon = ViewBindings.findChildViewById(rootView, id);
      if (captureIcon == null) {
        break missingId;
      }
      // The root is cast, not looked up, so bind has to be given the layout's root FrameLayout or
      // the cast fails.
      return new CameraFeedbackBinding((FrameLayout) rootView, captureProgress, captureIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
