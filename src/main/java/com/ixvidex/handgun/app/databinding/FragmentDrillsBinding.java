/*
 * Wraps the view tree of the fragment_drills layout, with an Epoxy recycler view and a progress
 * bar under a FrameLayout root. The inflate overloads inflate the layout and call bind. bind finds
 * both children by id and fails with a NullPointerException naming the first missing one.
 */
package com.ixvidex.handgun.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.ixvidex.handgun.R;

/** View binding of R.layout.fragment_drills. */
public final class FragmentDrillsBinding implements ViewBinding {
  /**
   * Set from the view bind receives and casts, so a root that is not a FrameLayout makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final ProgressBar loading;

  private FragmentDrillsBinding(@NonNull FrameLayout root, @NonNull EpoxyRecyclerView recyclerView, @NonNull ProgressBar loading) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDrillsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, giving a detached tree without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrillsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here so that attaching below happens only when asked. That step needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_drills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrillsBinding bind(@NonNull View rootView) {
    // The id variable is updated ahead of each lookup, so a missing recyclerView is reported
    // before loading is ever checked.
    int id;
    missingId: {
      id = R.id.recyclerView;
      EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      return new FragmentDrillsBinding((FrameLayout) rootView, recyclerView, loading);
    }
    // Reached solely via break. getResourceName supplies the readable id name used in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
