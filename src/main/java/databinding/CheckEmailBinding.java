/*
 * Keeps typed references to the check_email layout: an image, a content block with its description
 * text, a resend button and a text view for going back to sign-in. bind finds the five children by
 * id in order and creates the holder only if all exist. The first one not found produces a
 * NullPointerException carrying its resource name. The inflate methods inflate the layout and
 * route through bind.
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
import com.google.android.material.button.MaterialButton;
import com.ixvidex.handgun.R;

/** View binding of R.layout.check_email. */
public final class CheckEmailBinding implements ViewBinding {
  /**
   * Top view, cast from rootView in bind, so the layout's root has to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView checkEmailImage;

  @NonNull
  public final LinearLayout checkEmailContent;

  @NonNull
  public final TextView checkEmailDescription;

  @NonNull
  public final MaterialButton btnResend;

  @NonNull
  public final TextView goBackToSignInScene;

  /**
   * Only bind constructs it, so every field is non-null once created.
   */
  private CheckEmailBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView checkEmailImage, @NonNull LinearLayout checkEmailContent, @NonNull TextView checkEmailDescription, @NonNull MaterialButton btnResend, @NonNull TextView goBackToSignInScene) {
    this.root = root;
    this.checkEmailImage = checkEmailImage;
    this.checkEmailContent = checkEmailContent;
    this.checkEmailDescription = checkEmailDescription;
    this.btnResend = btnResend;
    this.goBackToSignInScene = goBackToSignInScene;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below and happens only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.check_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckEmailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming that child, skipping the remaining checks.
    missingId: {
      id = R.id.checkEmailImage;
      AppCompatImageView checkEmailImage = ViewBindings.findChildViewById(rootView, id);
      if (checkEmailImage == null) {
        break missingId;
      }
      id = R.id.checkEmailContent;
      LinearLayout checkEmailContent = ViewBindings.findChildViewById(rootView, id);
      if (checkEmailContent == null) {
        break missingId;
      }
      id = R.id.checkEmailDescription;
      TextView checkEmailDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkEmailDescription == null) {
        break missingId;
      }
      id = R.id.btnResend;
      MaterialButton btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }
      id = R.id.goBackToSignInScene;
      TextView goBackToSignInScene = ViewBindings.findChildViewById(rootView, id);
      if (goBackToSignInScene == null) {
        break missingId;
      }
      // Reached only after all five lookups return views.
      return new CheckEmailBinding((ConstraintLayout) rootView, checkEmailImage, checkEmailContent, checkEmailDescription, btnResend, goBackToSignInScene);
    }
    // Resolves the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
