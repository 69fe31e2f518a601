/*
 * Gives typed, non-null access to the views of the email_scene layout: a TextInputLayout and its
 * edit text, a FrameLayout, two MaterialButtons, a progress indicator and a TextView under a
 * ConstraintLayout root. Callers either inflate the layout or bind a tree that already exists;
 * both end in bind, which looks up seven child ids in a fixed order and passes them to the private
 * constructor in one step.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvidex.handgun.R;

/** View binding of R.layout.email_scene. */
public final class EmailSceneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextInputLayout emailTil;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final FrameLayout continueContainer;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final CircularProgressIndicator continueProgress;

  @NonNull
  public final MaterialButton btnGoogle;

  @NonNull
  public final TextView termsOfService;

  /**
   * Private, so the static factories are the only way to build one and every field comes from a
   * successful lookup.
   */
  private EmailSceneBinding(@NonNull ConstraintLayout root, @NonNull TextInputLayout emailTil, @NonNull TextInputEditText emailEditText, @NonNull FrameLayout continueContainer, @NonNull MaterialButton btnContinue, @NonNull CircularProgressIndicator continueProgress, @NonNull MaterialButton btnGoogle, @NonNull TextView termsOfService) {
    this.root = root;
    this.emailTil = emailTil;
    this.emailEditText = emailEditText;
    this.continueContainer = continueContainer;
    this.btnContinue = btnContinue;
    this.continueProgress = continueProgress;
    this.btnGoogle = btnGoogle;
    this.termsOfService = termsOfService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmailSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater only uses parent for layout params; the explicit
    // addView below does the attaching, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.email_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailSceneBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is declared outside the labeled block so that
    // after a break it still names the view that was not found.
    int id;
    missingId: {
      // Lookups run top to bottom and the first null breaks out, so only the earliest absent view
      // is reported; if both emailEditText and btnGoogle are absent, the message names
      // emailEditText.
      id = R.id.emailTil;
      TextInputLayout emailTil = ViewBindings.findChildViewById(rootView, id);
      if (emailTil == null) {
        break missingId;
      }
      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }
      id = R.id.continueContainer;
      FrameLayout continueContainer = ViewBindings.findChildViewById(rootView, id);
      if (continueContainer == null) {
        break missingId;
      }
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }
      id = R.id.continueProgress;
      CircularProgressIndicator continueProgress = ViewBindings.findChildViewById(rootView, id);
      if (continueProgress == null) {
        break missingId;
      }
      id = R.id.btnGoogle;
      MaterialButton btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }
      id = R.id.termsOfService;
      TextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }
      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new EmailSceneBinding((ConstraintLayout) rootView, emailTil, emailEditText, continueContainer, btnContinue, continueProgress, btnGoogle, termsOfService);
    }
    // getResourceName turns the int id into its package:type/name string for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
