/*
 * Binds the settings screen: sixteen children of a ScrollView, mostly TextViews plus two
 * SwitchCompat toggles, looked up in a fixed order and held in final fields. inflate builds the
 * layout and passes its root to bind. bind either returns a binding with every field set or throws
 * NullPointerException naming the first id it could not find, so a caller never sees a binding
 * with gaps.
 */
package com.ixvidex.handgun.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixvidex.handgun.R;

/** View binding of R.layout.fragment_settings. */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Set by bind's cast of the root view, so a layout whose top view is not a ScrollView fails
   * there, after all lookups have passed.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final TextView rowChangePlan;

  @NonNull
  public final TextView tariffNameHas;

  @NonNull
  public final TextView rowChangeLanguage;

  @NonNull
  public final TextView langHas;

  @NonNull
  public final TextView userEmailHas;

  @NonNull
  public final TextView rowCacheSize;

  @NonNull
  public final TextView sizeHas;

  /**
   * One of the two SwitchCompat fields; the other is audioControlSwitch, and the remaining child
   * fields are TextViews.
   */
  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final SwitchCompat audioControlSwitch;

  @NonNull
  public final TextView rulesHas;

  @NonNull
  public final TextView rowSendFeedback;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final TextView contactUs;

  @NonNull
  public final TextView logOut;

  @NonNull
  public final TextView deleteAccount;

  @NonNull
  public final TextView tvAppVersion;

  /**
   * Private, so instances come only from bind, which passes the views in the same order as its
   * lookups.
   */
  private FragmentSettingsBinding(@NonNull ScrollView root, @NonNull TextView rowChangePlan, @NonNull TextView tariffNameHas, @NonNull TextView rowChangeLanguage, @NonNull TextView langHas, @NonNull TextView userEmailHas, @NonNull TextView rowCacheSize, @NonNull TextView sizeHas, @NonNull SwitchCompat notificationSwitch, @NonNull SwitchCompat audioControlSwitch, @NonNull TextView rulesHas, @NonNull TextView rowSendFeedback, @NonNull TextView termsOfUse, @NonNull TextView contactUs, @NonNull TextView logOut, @NonNull TextView deleteAccount, @NonNull TextView tvAppVersion) {
    this.root = root;
    this.rowChangePlan = rowChangePlan;
    this.tariffNameHas = tariffNameHas;
    this.rowChangeLanguage = rowChangeLanguage;
    this.langHas = langHas;
    this.userEmailHas = userEmailHas;
    this.rowCacheSize = rowCacheSize;
    this.sizeHas = sizeHas;
    this.notificationSwitch = notificationSwitch;
    this.audioControlSwitch = audioControlSwitch;
    this.rulesHas = rulesHas;
    this.rowSendFeedback = rowSendFeedback;
    this.termsOfUse = termsOfUse;
    this.contactUs = contactUs;
    this.logOut = logOut;
    this.deleteAccount = deleteAccount;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params are built for it. With attachToParent true
    // it must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first miss breaks out. For example, a layout lacking
    // both logOut and deleteAccount reports logOut, and deleteAccount is never searched.
    missingId: {
      id = R.id.rowChangePlan;
      // The search covers the views below rootView at any depth, but not rootView itself.
      TextView rowChangePlan = ViewBindings.findChildViewById(rootView, id);
      if (rowChangePlan == null) {
        break missingId;
      }
      id = R.id.tariffNameHas;
      TextView tariffNameHas = ViewBindings.findChildViewById(rootView, id);
      if (tariffNameHas == null) {
        break missingId;
      }
      id = R.id.rowChangeLanguage;
      TextView rowChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rowChangeLanguage == null) {
        break missingId;
      }
      id = R.id.langHas;
      TextView langHas = ViewBindings.findChildViewById(rootView, id);
      if (langHas == null) {
        break missingId;
      }
      id = R.id.userEmailHas;
      TextView userEmailHas = ViewBindings.findChildViewById(rootView, id);
      if (userEmailHas == null) {
        break missingId;
      }
      id = R.id.rowCacheSize;
      TextView rowCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (rowCacheSize == null) {
        break missingId;
      }
      id = R.id.sizeHas;
      TextView sizeHas = ViewBindings.findChildViewById(rootView, id);
      if (sizeHas == null) {
        break missingId;
      }
      // The found view is cast to the local's declared class, so a view with this id but another
      // class fails with ClassCastException.
      id = R.id.notificationSwitch;
      SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }
      id = R.id.audioControlSwitch;
      SwitchCompat audioControlSwitch = ViewBindings.findChildViewById(rootView, id);
      if (audioControlSwitch == null) {
        break missingId;
      }
      id = R.id.rulesHas;
      TextView rulesHas = ViewBindings.findChildViewById(rootView, id);
      if (rulesHas == null) {
        break missingId;
      }
      id = R.id.rowSendFeedback;
      TextView rowSendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rowSendFeedback == null) {
        break missingId;
      }
      id = R.id.termsOfUse;
      TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }
      id = R.id.contactUs;
      TextView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }
      id = R.id.logOut;
      TextView logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }
      id = R.id.deleteAccount;
      TextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }
      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }
      // Only reached once all sixteen lookups have found a view.
      return new FragmentSettingsBinding((ScrollView) rootView, rowChangePlan, tariffNameHas, rowChangeLanguage, langHas, userEmailHas, rowCacheSize, sizeHas, notificationSwitch, audioControlSwitch, rulesHas, rowSendFeedback, termsOfUse, contactUs, logOut, deleteAccount, tvAppVersion);
    }
    // id still holds the value set just before the failed lookup, and is turned here into a
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
