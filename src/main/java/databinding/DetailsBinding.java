/*
 * Holds typed references to the details screen. These cover a collapsing app bar with video and
 * audio player views, foreground image and animation layers, and a toolbar with bookmark and share
 * icons. They also cover a list, a paid label, a progress button and two progress indicators. bind
 * looks up sixteen child ids in a fixed order and, for the controller id, wraps the found view in
 * a nested PlayerBinding. The holder is created only after every lookup succeeds; the first id not
 * found ends the search with a NullPointerException naming it. Both inflate methods route through
 * bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.databinding.PlayerBinding;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixvidex.handgun.R;
import com.ixvidex.handgun.app.widgets.ProgressButton;

/** View binding of R.layout.details. */
public final class DetailsBinding implements ViewBinding {
  /**
   * The layout's root; bind casts rootView to CoordinatorLayout, so the layout must start with
   * one.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout playerContainer;

  /**
   * playerView and audioPlayerView are the same widget type but distinct views, found under
   * separate ids.
   */
  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final StyledPlayerView audioPlayerView;

  @NonNull
  public final AppCompatImageView playerForeground;

  @NonNull
  public final LottieAnimationView playerForegroundLottie;

  /**
   * Its views are reached through this nested binding, not through fields of this class.
   */
  @NonNull
  public final PlayerBinding controller;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView bookmark;

  @NonNull
  public final AppCompatImageView share;

  @NonNull
  public final EpoxyRecyclerView recycler;

  @NonNull
  public final TextView paid;

  /**
   * A widget type from the app's own widgets package, not a platform view.
   */
  @NonNull
  public final ProgressButton button;

  @NonNull
  public final CircularProgressIndicator progress;

  /**
   * Separate from progress: a platform ProgressBar under the id loading, while progress is a
   * Material CircularProgressIndicator.
   */
  @NonNull
  public final ProgressBar loading;

  /**
   * Private; bind is the only creator, after all lookups pass, so no field is null in a built
   * instance.
   */
  private DetailsBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FrameLayout playerContainer, @NonNull StyledPlayerView playerView, @NonNull StyledPlayerView audioPlayerView, @NonNull AppCompatImageView playerForeground, @NonNull LottieAnimationView playerForegroundLottie, @NonNull PlayerBinding controller, @NonNull Toolbar toolbar, @NonNull AppCompatImageView bookmark, @NonNull AppCompatImageView share, @NonNull EpoxyRecyclerView recycler, @NonNull TextView paid, @NonNull ProgressButton button, @NonNull CircularProgressIndicator progress, @NonNull ProgressBar loading) {
    this.root = root;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
    this.audioPlayerView = audioPlayerView;
    this.playerForeground = playerForeground;
    this.playerForegroundLottie = playerForegroundLottie;
    this.controller = controller;
    this.toolbar = toolbar;
    this.bookmark = bookmark;
    this.share = share;
    this.recycler = recycler;
    this.paid = paid;
    this.button = button;
    this.progress = progress;
    this.loading = loading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent; the view returns detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. Attaching happens via addView only when requested, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so breaking out leaves it on the first child not found, and
    // later children are never checked.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }
      id = R.id.playerContainer;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }
      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }
      id = R.id.audioPlayerView;
      StyledPlayerView audioPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerView == null) {
        break missingId;
      }
      id = R.id.playerForeground;
      AppCompatImageView playerForeground = ViewBindings.findChildViewById(rootView, id);
      if (playerForeground == null) {
        break missingId;
      }
      id = R.id.playerForegroundLottie;
      LottieAnimationView playerForegroundLottie = ViewBindings.findChildViewById(rootView, id);
      if (playerForegroundLottie == null) {
        break missingId;
      }
      id = R.id.controller;
      // Kept as a plain View, since its typed views are reached through the nested binding built
      // next.
      View controllerView = ViewBindings.findChildViewById(rootView, id);
      if (controllerView == null) {
        break missingId;
      }
      // Built as soon as the controller view is found, before toolbar and the later children are
      // looked up.
      PlayerBinding controller = PlayerBinding.bind(controllerView);
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.bookmark;
      AppCompatImageView bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }
      id = R.id.share;
      AppCompatImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }
      id = R.id.recycler;
      EpoxyRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      id = R.id.paid;
      TextView paid = ViewBindings.findChildViewById(rootView, id);
      if (paid == null) {
        break missingId;
      }
      id = R.id.button;
      ProgressButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Arguments follow the field order: the root plus sixteen children.
      return new DetailsBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar, playerContainer, playerView, audioPlayerView, playerForeground, playerForegroundLottie, controller, toolbar, bookmark, share, recycler, paid, button, progress, loading);
    }
    // getResourceName converts the failing int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
