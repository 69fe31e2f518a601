/*
 * Wraps the views of the player feedback screen. inflate builds the layout and hands its root to
 * bind. bind looks up each required child by id, wraps the controller view in its own
 * PlayerBinding, and builds the holder only once all ten are found. The first missing id stops the
 * lookup and is reported by resource name in a NullPointerException, so a partly filled binding is
 * never returned. Every field is final and set once in the private constructor.
 */
package com.ixvidex.handgun.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.PlayerBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ixvidex.handgun.R;

/** View binding of R.layout.fragment_player_feedback. */
public final class FragmentPlayerFeedbackBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the given root to this type, so a root of another class
   * fails with ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final FrameLayout playerRoot;

  @NonNull
  public final StyledPlayerView player;

  @NonNull
  public final View clickable;

  /**
   * A nested binding built from the view with id controller, not that view itself.
   */
  @NonNull
  public final PlayerBinding controller;

  @NonNull
  public final FrameLayout playerForeground;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final ConstraintLayout answerLayout;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final AppCompatImageView answerIcon;

  @NonNull
  public final TextView title;

  private FragmentPlayerFeedbackBinding(@NonNull CoordinatorLayout root, @NonNull FrameLayout playerRoot, @NonNull StyledPlayerView player, @NonNull View clickable, @NonNull PlayerBinding controller, @NonNull FrameLayout playerForeground, @NonNull LottieAnimationView loading, @NonNull ConstraintLayout answerLayout, @NonNull TextView answerText, @NonNull AppCompatImageView answerIcon, @NonNull TextView title) {
    this.root = root;
    this.playerRoot = playerRoot;
    this.player = player;
    this.clickable = clickable;
    this.controller = controller;
    this.playerForeground = playerForeground;
    this.loading = loading;
    this.answerLayout = answerLayout;
    this.answerText = answerText;
    this.answerIcon = answerIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPlayerFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching still lets the root get layout params from parent. The
    // attach, if asked, is done here with addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_player_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out of this labelled block leaves id
    // naming the first view not found. For example, a layout lacking answerText ends here with id
    // equal to R.id.answerText.
    missingId: {
      id = R.id.playerRoot;
      // findChildViewById searches the views below rootView, so an id carried by rootView itself
      // is never matched.
      FrameLayout playerRoot = ViewBindings.findChildViewById(rootView, id);
      if (playerRoot == null) {
        break missingId;
      }
      id = R.id.player;
      StyledPlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }
      id = R.id.clickable;
      View clickable = ViewBindings.findChildViewById(rootView, id);
      if (clickable == null) {
        break missingId;
      }
      id = R.id.controller;
      View controllerView = ViewBindings.findChildViewById(rootView, id);
      if (controllerView == null) {
        break missingId;
      }
      PlayerBinding controller = PlayerBinding.bind(controllerView);
      id = R.id.playerForeground;
      FrameLayout playerForeground = ViewBindings.findChildViewById(rootView, id);
      if (playerForeground == null) {
        break missingId;
      }
      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.answerLayout;
      ConstraintLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }
      id = R.id.answerText;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }
      id = R.id.answerIcon;
      AppCompatImageView answerIcon = ViewBindings.findChildViewById(rootView, id);
      if (answerIcon == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Reached only when all ten lookups succeeded.
      return new FragmentPlayerFeedbackBinding((CoordinatorLayout) rootView, playerRoot, player, clickable, controller, playerForeground, loading, answerLayout, answerText, answerIcon, title);
    }
    // getResourceName turns the int id into its package:type/entry form, which names the missing
    // view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
