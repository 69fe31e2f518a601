/*
 * Wraps the view tree of the fragment_item_feedbacks layout: a feedback list, an empty-state text,
 * a loading bar, and a container holding a button and a circular progress indicator under a
 * ConstraintLayout root. The inflate overloads build the tree and pass it to bind. bind looks up
 * the six children in a fixed order and throws at the first one missing, so a holder exists only
 * when every view was found.
 */
package com.ixvidex.handgun.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixvidex.handgun.R;

/** View binding of R.layout.fragment_item_feedbacks. */
public final class FragmentItemFeedbacksBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind, so the layout's top element must be a
   * ConstraintLayout or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EpoxyRecyclerView feedbacksList;

  @NonNull
  public final TextView noItems;

  @NonNull
  public final ProgressBar loading;

  /**
   * Found by id anywhere below the root, like the other fields, not searched inside any particular
   * parent.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MaterialButton button;

  /**
   * Looked up last, so it is reported as missing only if the five views before it were all found.
   */
  @NonNull
  public final CircularProgressIndicator progressIndicator;

  private FragmentItemFeedbacksBinding(@NonNull ConstraintLayout root, @NonNull EpoxyRecyclerView feedbacksList, @NonNull TextView noItems, @NonNull ProgressBar loading, @NonNull FrameLayout container, @NonNull MaterialButton button, @NonNull CircularProgressIndicator progressIndicator) {
    this.root = root;
    this.feedbacksList = feedbacksList;
    this.noItems = noItems;
    this.loading = loading;
    this.container = container;
    this.button = button;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentItemFeedbacksBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, leaving the tree detached without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemFeedbacksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach even with a parent given; the parent only supplies layout
    // params. Attaching happens below on request, and needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_item_feedbacks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemFeedbacksBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it names the child that stopped the chain.
    // For example, a layout lacking only button passes four lookups, breaks on the fifth, and the
    // message names button.
    int id;
    missingId: {
      id = R.id.feedbacksList;
      EpoxyRecyclerView feedbacksList = ViewBindings.findChildViewById(rootView, id);
      if (feedbacksList == null) {
        break missingId;
      }
      id = R.id.noItems;
      TextView noItems = ViewBindings.findChildViewById(rootView, id);
      if (noItems == null) {
        break missingId;
      }
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }
      // Reached only when all six lookups returned a view. The argument order must match the
      // constructor's parameter order.
      return new FragmentItemFeedbacksBinding((ConstraintLayout) rootView, feedbacksList, noItems, loading, container, button, progressIndicator);
    }
    // Reached solely by break. getResourceName turns the stored numeric id into a readable
    // resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
