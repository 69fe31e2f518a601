/*
 * Holds the search screen's list and its no-items text. inflate builds the layout, and bind finds
 * both children by id and wraps them together with the root. A missing child throws a
 * NullPointerException naming its id. The list is checked first, so if both are missing only
 * recyclerView is named.
 */
package com.ixvidex.handgun.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.ixvidex.handgun.R;

/** View binding of R.layout.fragment_search. */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final TextView searchNoItems;

  private FragmentSearchBinding(@NonNull FrameLayout root, @NonNull EpoxyRecyclerView recyclerView, @NonNull TextView searchNoItems) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.searchNoItems = searchNoItems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the root is added to it with addView
    // after inflation.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.searchNoItems;
      TextView searchNoItems = ViewBindings.findChildViewById(rootView, id);
      if (searchNoItems == null) {
        break missingId;
      }
      // rootView must be a FrameLayout, or this cast throws ClassCastException even though every
      // lookup passed.
      return new FragmentSearchBinding((FrameLayout) rootView, recyclerView, searchNoItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
