/*
 * Wraps the view tree of the fragment_contact_us layout, keeping the email row and the text inside
 * it under a ConstraintLayout root. The inflate overloads create the tree and call bind, which
 * resolves both children by id and throws, naming the missing id, if either is absent.
 */
package com.ixvidex.handgun.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixvidex.handgun.R;

/** View binding of R.layout.fragment_contact_us. */
public final class FragmentContactUsBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so any other root type fails with
   * ClassCastException before the holder exists.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextView emailText;

  private FragmentContactUsBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout emailLayout, @NonNull TextView emailText) {
    this.root = root;
    this.emailLayout = emailLayout;
    this.emailText = emailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the result is a detached tree whose root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given. Attaching is done below only
    // on request and needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // id holds the id of the current lookup. If emailText is absent, the block breaks at the
    // second step and the message names emailText, not emailLayout.
    int id;
    missingId: {
      id = R.id.emailLayout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }
      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }
      return new FragmentContactUsBinding((ConstraintLayout) rootView, emailLayout, emailText);
    }
    // Reached only through break. getResourceName converts the numeric id into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
