/*
 * Wraps the player_controls layout, exposing its FrameLayout root and a CheckableImageButton sound
 * toggle; inflate creates the tree and bind resolves the single child.
 */
package databinding;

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

/** View binding of R.layout.player_controls. */
public final class PlayerControlsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final CheckableImageButton soundToggle;

  private PlayerControlsBinding(@NonNull FrameLayout root, @NonNull CheckableImageButton soundToggle) {
    this.root = root;
    this.soundToggle = soundToggle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so attaching stays with attachToParent; a true flag needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.player_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup; when it returns null, id already names soundToggle for the error
      // below.
      id = R.id.soundToggle;
      CheckableImageButton soundToggle = ViewBindings.findChildViewById(rootView, id);
      if (soundToggle == null) {
        break missingId;
      }
      // Throws ClassCastException if the bound view is not a FrameLayout, even with the toggle
      // present.
      return new PlayerControlsBinding((FrameLayout) rootView, soundToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
