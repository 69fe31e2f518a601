/*
 * Binds the success feedback screen: two TextViews, a MaterialButton and a
 * CircularProgressIndicator under a ConstraintLayout root. inflate builds the layout and passes
 * its root to bind. bind finds the four children by id in field order and builds the binding only
 * if all are present. Otherwise it throws NullPointerException with the first missing id's
 * resource name.
 */
package com.ixvidex.handgun.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixvidex.handgun.R;

/** View binding of R.layout.fragment_success_feedback. */
public final class FragmentSuccessFeedbackBinding implements ViewBinding {
  /**
   * Set from bind's cast of the root view, so a layout whose top view is not a ConstraintLayout
   * fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView allFeedBacksCountTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final MaterialButton feedbacksListButton;

  @NonNull
  public final CircularProgressIndicator progress;

  private FragmentSuccessFeedbackBinding(@NonNull ConstraintLayout root, @NonNull TextView allFeedBacksCountTextView, @NonNull TextView descriptionTextView, @NonNull MaterialButton feedbacksListButton, @NonNull CircularProgressIndicator progress) {
    this.root = root;
    this.allFeedBacksCountTextView = allFeedBacksCountTextView;
    this.descriptionTextView = descriptionTextView;
    this.feedbacksListButton = feedbacksListButton;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSuccessFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_success_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Every id is stored before its lookup, so leaving the block by break keeps the id of the view
    // that was missing. If only progress is absent, the message names progress.
    missingId: {
      id = R.id.allFeedBacksCountTextView;
      TextView allFeedBacksCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (allFeedBacksCountTextView == null) {
        break missingId;
      }
      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }
      id = R.id.feedbacksListButton;
      MaterialButton feedbacksListButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbacksListButton == null) {
        break missingId;
      }
      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      return new FragmentSuccessFeedbackBinding((ConstraintLayout) rootView, allFeedBacksCountTextView, descriptionTextView, feedbacksListButton, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, not as an inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
