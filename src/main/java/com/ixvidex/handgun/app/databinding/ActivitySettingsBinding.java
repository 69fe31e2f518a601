/*
 * Holds typed references to the activity_settings layout: its root ConstraintLayout, the back
 * button, the toolbar title and the container that hosts the settings navigation. bind looks up
 * the three children by id and throws an exception naming the first one that is absent. Both
 * inflate overloads end there.
 */
package com.ixvidex.handgun.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixvidex.handgun.R;

/** View binding of R.layout.activity_settings. */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final FragmentContainerView settingsNavHostFragment;

  private ActivitySettingsBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView backButton, @NonNull TextView toolbarTitle, @NonNull FragmentContainerView settingsNavHostFragment) {
    this.root = root;
    this.backButton = backButton;
    this.toolbarTitle = toolbarTitle;
    this.settingsNavHostFragment = settingsNavHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching; it is added to the parent only when attachToParent
    // asks for it.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }
      // Unlike the other ids here, this resource id is in snake case, and the field is named in
      // camel case. Renaming the view in the layout means changing this id as well.
      id = R.id.settings_nav_host_fragment;
      FragmentContainerView settingsNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (settingsNavHostFragment == null) {
        break missingId;
      }
      // Reached only when all three lookups succeeded. The cast requires the view passed in to be
      // the root ConstraintLayout.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, backButton, toolbarTitle, settingsNavHostFragment);
    }
    // id still holds the view that failed, and getResourceName gives its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
