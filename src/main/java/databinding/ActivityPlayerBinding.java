/*
 * Gives typed access to the player screen's views: the player card and view, a mute alert, the
 * header with its title, and a playlist sheet with its expand button and list. bind looks up
 * eleven child ids in order. For the controls id, it wraps the found view in a nested
 * PlayerLayoutBinding rather than keeping the raw view. The holder is built only after every
 * lookup succeeds, and the first id not found ends the search with a NullPointerException naming
 * it. Both inflate methods inflate the layout and then route through bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.card.MaterialCardView;
import com.ixvidex.handgun.R;

/** View binding of R.layout.activity_player. */
public final class ActivityPlayerBinding implements ViewBinding {
  /**
   * The layout's root, cast from rootView in bind, so the layout must start with a
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout root;
  @NonNull
  public final LinearLayout playerBody;
  @NonNull
  public final MaterialCardView playerCard;
  @NonNull
  public final StyledPlayerView playerView;
  @NonNull
  public final TextView controllerMuteAlert;
  @NonNull
  public final FrameLayout playerControls;
  @NonNull
  public final LinearLayout playerHeader;
  @NonNull
  public final TextView playerTitle;
  @NonNull
  public final LinearLayout playlistSheet;
  @NonNull
  public final ImageButton expandSheetButton;
  @NonNull
  public final EpoxyRecyclerView playlist;
  /**
   * A nested binding for an included layout; callers reach its views through it rather than
   * through fields here.
   */
  @NonNull
  public final PlayerLayoutBinding controls;
  /**
   * Private; only bind creates instances, after all lookups pass.
   */
  private ActivityPlayerBinding(@NonNull CoordinatorLayout root, @NonNull LinearLayout playerBody, @NonNull MaterialCardView playerCard, @NonNull StyledPlayerView playerView, @NonNull TextView controllerMuteAlert, @NonNull FrameLayout playerControls, @NonNull LinearLayout playerHeader, @NonNull TextView playerTitle, @NonNull LinearLayout playlistSheet, @NonNull ImageButton expandSheetButton, @NonNull EpoxyRecyclerView playlist, @NonNull PlayerLayoutBinding controls) {
    this.root = root;
    this.playerBody = playerBody;
    this.playerCard = playerCard;
    this.playerView = playerView;
    this.controllerMuteAlert = controllerMuteAlert;
    this.playerControls = playerControls;
    this.playerHeader = playerHeader;
    this.playerTitle = playerTitle;
    this.playlistSheet = playlistSheet;
    this.expandSheetButton = expandSheetButton;
    this.playlist = playlist;
    this.controls = controls;
  }
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the view comes back unattached.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is acted on only in the next step, via addView, and then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so breaking out leaves id on the first child
    // not found; later children aren't checked.
    missingId: {
      id = R.id.playerBody;
      LinearLayout playerBody = ViewBindings.findChildViewById(rootView, id);
      if (playerBody == null) {
        break missingId;
      }
      id = R.id.playerCard;
      MaterialCardView playerCard = ViewBindings.findChildViewById(rootView, id);
      if (playerCard == null) {
        break missingId;
      }
      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }
      id = R.id.controllerMuteAlert;
      TextView controllerMuteAlert = ViewBindings.findChildViewById(rootView, id);
      if (controllerMuteAlert == null) {
        break missingId;
      }
      id = R.id.playerControls;
      FrameLayout playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }
      id = R.id.playerHeader;
      LinearLayout playerHeader = ViewBindings.findChildViewById(rootView, id);
      if (playerHeader == null) {
        break missingId;
      }
      id = R.id.playerTitle;
      TextView playerTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerTitle == null) {
        break missingId;
      }
      id = R.id.playlistSheet;
      LinearLayout playlistSheet = ViewBindings.findChildViewById(rootView, id);
      if (playlistSheet == null) {
        break missingId;
      }
      id = R.id.expandSheetButton;
      ImageButton expandSheetButton = ViewBindings.findChildViewById(rootView, id);
      if (expandSheetButton == null) {
        break missingId;
      }
      id = R.id.playlist;
      EpoxyRecyclerView playlist = ViewBindings.findChildViewById(rootView, id);
      if (playlist == null) {
        break missingId;
      }
      id = R.id.controls;
      // Read as a plain View because its typed views are held by the nested binding built next.
      View controlsView = ViewBindings.findChildViewById(rootView, id);
      if (controlsView == null) {
        break missingId;
      }
      // PlayerLayoutBinding.bind is handed the found controls view, and the result is stored in
      // place of the raw view.
      PlayerLayoutBinding controls = PlayerLayoutBinding.bind(controlsView);
      return new ActivityPlayerBinding((CoordinatorLayout) rootView, playerBody, playerCard, playerView, controllerMuteAlert, playerControls, playerHeader, playerTitle, playlistSheet, expandSheetButton, playlist, controls);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
