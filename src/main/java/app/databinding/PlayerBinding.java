/*
 * View binding for the player layout: the root FrameLayout plus two CheckableImageButton children.
 * inflate builds the view and hands it to bind, which looks up both children by id. If either is
 * absent, bind throws an error naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixvidex.handgun.R;
import com.ixvidex.handgun.app.base.CheckableImageButton;

/** View binding of R.layout.player. */
public final class PlayerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final CheckableImageButton exoPlay;

  @NonNull
  public final CheckableImageButton musicToggle;

  private PlayerBinding(@NonNull FrameLayout root, @NonNull CheckableImageButton exoPlay, @NonNull CheckableImageButton musicToggle) {
    this.root = root;
    this.exoPlay = exoPlay;
    this.musicToggle = musicToggle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so bind receives the inflated root and not the
    // parent.
    View root = inflater.inflate(R.layout.player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If both views are absent, the error names exoPlay.
    missingId: {
      id = R.id.exoPlay;
      CheckableImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }
      id = R.id.musicToggle;
      CheckableImageButton musicToggle = ViewBindings.findChildViewById(rootView, id);
      if (musicToggle == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a FrameLayout.
      return new PlayerBinding((FrameLayout) rootView, exoPlay, musicToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
