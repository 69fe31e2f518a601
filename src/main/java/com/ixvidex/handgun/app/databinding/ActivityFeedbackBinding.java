/*
 * Holds typed references to the activity_feedback layout: its root ConstraintLayout and its seven
 * named child views. Both inflate overloads end in bind, which finds the children in a fixed
 * order. It either returns a binding with every field set or throws an exception naming the first
 * view it could not find.
 */
package com.ixvidex.handgun.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixvidex.handgun.R;

/** View binding of R.layout.activity_feedback. */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout appBar;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final TextView appBarTitle;

  @NonNull
  public final TextView feedbacksCount;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final FragmentContainerView feedbackHostFragment;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is null.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout appBar, @NonNull AppCompatImageView btnBack, @NonNull TextView appBarTitle, @NonNull TextView feedbacksCount, @NonNull CircularProgressIndicator progress, @NonNull AppCompatImageView closeButton, @NonNull FragmentContainerView feedbackHostFragment) {
    this.root = root;
    this.appBar = appBar;
    this.btnBack = btnBack;
    this.appBarTitle = appBarTitle;
    this.feedbacksCount = feedbacksCount;
    this.progress = progress;
    this.closeButton = closeButton;
    this.feedbackHostFragment = feedbackHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and then added with addView. The parent supplies
    // layout params, and attaching stays under this method's control.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order written, and the first null leaves the block with id set to
    // that view. When several views are absent, this order decides which one is reported. Example:
    // with progress and closeButton both missing, the message names progress.
    missingId: {
      id = R.id.appBar;
      LinearLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.btnBack;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.appBarTitle;
      TextView appBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (appBarTitle == null) {
        break missingId;
      }
      id = R.id.feedbacksCount;
      TextView feedbacksCount = ViewBindings.findChildViewById(rootView, id);
      if (feedbacksCount == null) {
        break missingId;
      }
      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.feedbackHostFragment;
      FragmentContainerView feedbackHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (feedbackHostFragment == null) {
        break missingId;
      }
      // The root is cast rather than looked up, so it has to be the layout's root
      // ConstraintLayout.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, appBar, btnBack, appBarTitle, feedbacksCount, progress, closeButton, feedbackHostFragment);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
