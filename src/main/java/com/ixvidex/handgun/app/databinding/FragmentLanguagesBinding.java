/*
 * Wraps the view tree of the fragment_languages layout: a radio group, six radio buttons and a
 * confirm button under a ConstraintLayout root. The inflate overloads inflate the layout and call
 * bind. bind resolves eight children by id in a fixed order and throws a NullPointerException
 * naming the first one missing, so a holder always has all eight.
 */
package com.ixvidex.handgun.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.ixvidex.handgun.R;

/** View binding of R.layout.fragment_languages. */
public final class FragmentLanguagesBinding implements ViewBinding {
  /**
   * Set by casting the view passed to bind, which requires the layout's top element to be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RadioGroup languageGroup;

  /**
   * Like the other radio buttons, it is found by searching below the root, not by searching inside
   * languageGroup.
   */
  @NonNull
  public final RadioButton radioButtonENG;

  @NonNull
  public final RadioButton radioButtonES;

  @NonNull
  public final RadioButton radioButtonPL;

  @NonNull
  public final RadioButton radioButtonPT;

  @NonNull
  public final RadioButton radioButtonRU;

  @NonNull
  public final RadioButton radioButtonUA;

  /**
   * Looked up last of the eight, so it is named in an error only when every radio control was
   * found.
   */
  @NonNull
  public final MaterialButton confirmButton;

  private FragmentLanguagesBinding(@NonNull ConstraintLayout root, @NonNull RadioGroup languageGroup, @NonNull RadioButton radioButtonENG, @NonNull RadioButton radioButtonES, @NonNull RadioButton radioButtonPL, @NonNull RadioButton radioButtonPT, @NonNull RadioButton radioButtonRU, @NonNull RadioButton radioButtonUA, @NonNull MaterialButton confirmButton) {
    this.root = root;
    this.languageGroup = languageGroup;
    this.radioButtonENG = radioButtonENG;
    this.radioButtonES = radioButtonES;
    this.radioButtonPL = radioButtonPL;
    this.radioButtonPT = radioButtonPT;
    this.radioButtonRU = radioButtonRU;
    this.radioButtonUA = radioButtonUA;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the result is a detached tree with no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach; a given parent only supplies layout params.
    // attachToParent true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_languages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguagesBinding bind(@NonNull View rootView) {
    // id follows each lookup in turn, so a break leaves it on the first missing child. For
    // example, without radioButtonPT the first four lookups succeed, the fifth breaks, and the
    // message names radioButtonPT.
    int id;
    missingId: {
      // The group is checked first, so a layout lacking both it and some buttons reports only the
      // group.
      id = R.id.languageGroup;
      RadioGroup languageGroup = ViewBindings.findChildViewById(rootView, id);
      if (languageGroup == null) {
        break missingId;
      }
      id = R.id.radioButtonENG;
      RadioButton radioButtonENG = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonENG == null) {
        break missingId;
      }
      id = R.id.radioButtonES;
      RadioButton radioButtonES = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonES == null) {
        break missingId;
      }
      id = R.id.radioButtonPL;
      RadioButton radioButtonPL = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonPL == null) {
        break missingId;
      }
      id = R.id.radioButtonPT;
      RadioButton radioButtonPT = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonPT == null) {
        break missingId;
      }
      id = R.id.radioButtonRU;
      RadioButton radioButtonRU = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonRU == null) {
        break missingId;
      }
      id = R.id.radioButtonUA;
      RadioButton radioButtonUA = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonUA == null) {
        break missingId;
      }
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      // Reached only when all eight lookups succeeded. The arguments follow the constructor's
      // parameter order exactly.
      return new FragmentLanguagesBinding((ConstraintLayout) rootView, languageGroup, radioButtonENG, radioButtonES, radioButtonPL, radioButtonPT, radioButtonRU, radioButtonUA, confirmButton);
    }
    // Only a break reaches this, because success returns inside the block. getResourceName
    // converts the numeric id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
