/*
 * Wraps the view tree of the fragment_all_feedbacks layout and keeps typed handles to its feedback
 * list, its empty-state text and its progress bar. The inflate overloads build the tree from the
 * layout and pass it to bind. bind looks up each child by id and builds the holder only when all
 * three are found, so callers reach the views through the public fields or getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.ixvidex.handgun.R;

/** View binding of R.layout.fragment_all_feedbacks. */
public final class FragmentAllFeedbacksBinding implements ViewBinding {
  /**
   * Set from the view handed to bind, which casts it, so the layout's top element must be a
   * FrameLayout or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final EpoxyRecyclerView feedbacksList;

  @NonNull
  public final TextView noItems;

  @NonNull
  public final ProgressBar loading;

  private FragmentAllFeedbacksBinding(@NonNull FrameLayout root, @NonNull EpoxyRecyclerView feedbacksList, @NonNull TextView noItems, @NonNull ProgressBar loading) {
    this.root = root;
    this.feedbacksList = feedbacksList;
    this.noItems = noItems;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAllFeedbacksBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllFeedbacksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, yet a given parent still supplies layout
    // params. Attaching happens below only on request, so attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_all_feedbacks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllFeedbacksBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so leaving the labeled block early reports the first child not
    // found. For example, a layout without noItems passes the first lookup, fails the second, and
    // the message names noItems.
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
      return new FragmentAllFeedbacksBinding((FrameLayout) rootView, feedbacksList, noItems, loading);
    }
    // This is reached only by break, because a full set returns inside the block. getResourceName
    // turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
