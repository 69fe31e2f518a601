/*
 * Binds the sheet_safe_rules layout, whose LinearLayout root must contain a MaterialButton with id
 * acceptButton, the only child view it resolves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.ixvidex.handgun.R;

/** View binding of R.layout.sheet_safe_rules. */
public final class SheetSafeRulesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton acceptButton;

  /**
   * Private, so instances come only from inflate or bind, and those construct one only after the
   * button has been found.
   */
  private SheetSafeRulesBinding(@NonNull LinearLayout root, @NonNull MaterialButton acceptButton) {
    this.root = root;
    this.acceptButton = acceptButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SheetSafeRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetSafeRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the layout's root params resolve against it; with
    // attachToParent true the view is added afterwards, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.sheet_safe_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetSafeRulesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.acceptButton;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }
      // The root is cast to LinearLayout; a layout whose root is another type fails here with
      // ClassCastException.
      return new SheetSafeRulesBinding((LinearLayout) rootView, acceptButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
