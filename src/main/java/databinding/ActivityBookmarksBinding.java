/*
 * Holds typed references to the views of the bookmarks layout, so callers reach them without
 * repeated lookups. Either inflate method inflates the layout and hands the resulting view to
 * bind. bind looks up each required child by id in a fixed order and builds the holder only when
 * every lookup succeeds. The first child not found stops the search and becomes a
 * NullPointerException naming that id's resource name. So a layout edit that drops or renames one
 * of these ids fails at bind time rather than later.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.ixvidex.handgun.R;

/** View binding of R.layout.activity_bookmarks. */
public final class ActivityBookmarksBinding implements ViewBinding {
  /**
   * The layout's top view, which bind receives as rootView and casts to ConstraintLayout, so the
   * layout's root must be of that type.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView actionButton;

  @NonNull
  public final LinearLayout clHeader;

  @NonNull
  public final TextView countText;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView ivEmptyListBookmarks;

  @NonNull
  public final TextView tvEmptyBookmarks;

  /**
   * Private, so instances come only from bind, after all six children have been found.
   */
  private ActivityBookmarksBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView actionButton, @NonNull LinearLayout clHeader, @NonNull TextView countText, @NonNull EpoxyRecyclerView recyclerView, @NonNull AppCompatImageView ivEmptyListBookmarks, @NonNull TextView tvEmptyBookmarks) {
    this.root = root;
    this.actionButton = actionButton;
    this.clHeader = clHeader;
    this.countText = countText;
    this.recyclerView = recyclerView;
    this.ivEmptyListBookmarks = ivEmptyListBookmarks;
    this.tvEmptyBookmarks = tvEmptyBookmarks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the returned root has no parent until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater, but attaching is always left to the next step. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.activity_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookmarksBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before checking the result, so on break id still holds the first id not
    // found, and the checks after it are not run.
    missingId: {
      id = R.id.actionButton;
      AppCompatImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.clHeader;
      LinearLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }
      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.ivEmptyListBookmarks;
      AppCompatImageView ivEmptyListBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyListBookmarks == null) {
        break missingId;
      }
      id = R.id.tvEmptyBookmarks;
      TextView tvEmptyBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyBookmarks == null) {
        break missingId;
      }
      return new ActivityBookmarksBinding((ConstraintLayout) rootView, actionButton, clHeader, countText, recyclerView, ivEmptyListBookmarks, tvEmptyBookmarks);
    }
    // Turns the numeric id into its resource name for the message; for example, a layout lacking
    // countText would report that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
