/*
 * Holds typed references to the snackbar content layout: an icon, a message and a button inside a
 * ConstraintLayout. bind looks up the three children by id and throws a NullPointerException
 * naming the first one absent. inflate inflates the layout and calls bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.ixvidex.handgun.R;

/** View binding of R.layout.custom_snackbar_content, the content CustomSnackbarView adds. */
public final class CustomSnackbarBinding implements ViewBinding {
  /**
   * The layout's root, under the name container; getRoot returns this field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivSnackBar;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton button;

  /**
   * Public, taking button first and the root third, out of field order; bind passes arguments in
   * exactly this order.
   */
  public CustomSnackbarBinding(@NonNull MaterialButton button, @NonNull AppCompatImageView ivSnackBar, @NonNull ConstraintLayout container, @NonNull TextView message) {
    this.button = button;
    this.ivSnackBar = ivSnackBar;
    this.container = container;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return container;
  }

  @NonNull
  public static CustomSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSnackbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the view is added by addView below, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.custom_snackbar_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSnackbarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the child being checked, so a break names that child in the error.
    missingId: {
      id = R.id.ivSnackBar;
      AppCompatImageView ivSnackBar = ViewBindings.findChildViewById(rootView, id);
      if (ivSnackBar == null) {
        break missingId;
      }
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      // rootView is cast to ConstraintLayout, so the layout's root must be that type.
      return new CustomSnackbarBinding(button, ivSnackBar, (ConstraintLayout) rootView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
