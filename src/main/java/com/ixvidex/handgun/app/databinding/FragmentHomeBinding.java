/*
 * Wraps the view tree of the fragment_home layout, holding an Epoxy recycler view and a progress
 * bar beneath a FrameLayout root. The inflate overloads create the views and hand them to bind.
 * bind resolves the two children by id and throws, naming the missing id, when one is not found.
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

/** View binding of R.layout.fragment_home. */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout to fill this, so the layout must use that type at its
   * top.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final EpoxyRecyclerView list;

  @NonNull
  public final ProgressBar loading;

  private FragmentHomeBinding(@NonNull FrameLayout root, @NonNull EpoxyRecyclerView list, @NonNull ProgressBar loading) {
    this.root = root;
    this.list = list;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the view tree is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still lets a given parent supply layout params. Attaching below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // id always holds the id most recently looked up, so a break names the first child absent in
    // lookup order: list before loading.
    int id;
    missingId: {
      id = R.id.list;
      EpoxyRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      return new FragmentHomeBinding((FrameLayout) rootView, list, loading);
    }
    // Reached only through break. The numeric id is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
