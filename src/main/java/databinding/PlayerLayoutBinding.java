/*
 * Binds the player_layout screen: a header LinearLayout, six TextViews, a TimeLine, an
 * AppCompatImageView, three CheckableImageButtons and five ImageButtons under a ConstraintLayout
 * root. bind resolves all seventeen children in a fixed order and builds the instance only when
 * each one is present. Any absence ends in a NullPointerException naming the first absent id. The
 * inflate overloads just create the tree and hand its root to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixvidex.handgun.R;
import com.ixvidex.handgun.app.base.CheckableImageButton;
import com.ixvidex.handgun.app.player.TimeLine;

/** View binding of R.layout.player_layout. */
public final class PlayerLayoutBinding implements ViewBinding {
  /**
   * Top-level view; bind fills it by casting the view it is given.
   */
  @NonNull
  public final ConstraintLayout root;
  @NonNull
  public final LinearLayout playerHeader;
  @NonNull
  public final TextView drillLabel;
  @NonNull
  public final TextView drillTitleText;
  @NonNull
  public final TextView nextLabel;
  @NonNull
  public final TextView titleText;
  /**
   * TimeLine is a view class of this app; bind finds and casts it like any other child.
   */
  @NonNull
  public final TimeLine timeLine;
  @NonNull
  public final TextView positionText;
  @NonNull
  public final TextView remainingText;
  @NonNull
  public final AppCompatImageView playButton;
  /**
   * The two play/pause toggles and the sound toggle share one type and are told apart only by
   * their ids, so swapping ids in the layout would swap fields without any error.
   */
  @NonNull
  public final CheckableImageButton playPauseButton;
  @NonNull
  public final CheckableImageButton playPauseCompact;
  @NonNull
  public final CheckableImageButton soundToggle;
  @NonNull
  public final ImageButton rewindButton;
  @NonNull
  public final ImageButton forwardButton;
  @NonNull
  public final ImageButton previousButton;
  @NonNull
  public final ImageButton nextButton;
  @NonNull
  public final ImageButton reloadButton;
  /**
   * Private, with eighteen parameters in field order; the call at the end of bind must pass them
   * in exactly this order, and same-typed neighbours such as the ImageButtons would still compile
   * if swapped.
   */
  private PlayerLayoutBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout playerHeader, @NonNull TextView drillLabel, @NonNull TextView drillTitleText, @NonNull TextView nextLabel, @NonNull TextView titleText, @NonNull TimeLine timeLine, @NonNull TextView positionText, @NonNull TextView remainingText, @NonNull AppCompatImageView playButton, @NonNull CheckableImageButton playPauseButton, @NonNull CheckableImageButton playPauseCompact, @NonNull CheckableImageButton soundToggle, @NonNull ImageButton rewindButton, @NonNull ImageButton forwardButton, @NonNull ImageButton previousButton, @NonNull ImageButton nextButton, @NonNull ImageButton reloadButton) {
    this.root = root;
    this.playerHeader = playerHeader;
    this.drillLabel = drillLabel;
    this.drillTitleText = drillTitleText;
    this.nextLabel = nextLabel;
    this.titleText = titleText;
    this.timeLine = timeLine;
    this.positionText = positionText;
    this.remainingText = remainingText;
    this.playButton = playButton;
    this.playPauseButton = playPauseButton;
    this.playPauseCompact = playPauseCompact;
    this.soundToggle = soundToggle;
    this.rewindButton = rewindButton;
    this.forwardButton = forwardButton;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.reloadButton = reloadButton;
  }
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }
  @NonNull
  public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and without layout params from a container.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without attaching; the
    // addView below attaches, and it needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static PlayerLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and identifies the
    // absent view.
    int id;
    missingId: {
      // Seventeen lookups run from playerHeader to reloadButton and the first null breaks out; a
      // layout lacking both timeLine and reloadButton reports timeLine, since it is the sixth
      // lookup.
      id = R.id.playerHeader;
      LinearLayout playerHeader = ViewBindings.findChildViewById(rootView, id);
      if (playerHeader == null) {
        break missingId;
      }
      id = R.id.drillLabel;
      TextView drillLabel = ViewBindings.findChildViewById(rootView, id);
      if (drillLabel == null) {
        break missingId;
      }
      id = R.id.drillTitleText;
      TextView drillTitleText = ViewBindings.findChildViewById(rootView, id);
      if (drillTitleText == null) {
        break missingId;
      }
      id = R.id.nextLabel;
      TextView nextLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextLabel == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.timeLine;
      TimeLine timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }
      id = R.id.positionText;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }
      id = R.id.remainingText;
      TextView remainingText = ViewBindings.findChildViewById(rootView, id);
      if (remainingText == null) {
        break missingId;
      }
      id = R.id.playButton;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }
      id = R.id.playPauseButton;
      CheckableImageButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }
      id = R.id.playPauseCompact;
      CheckableImageButton playPauseCompact = ViewBindings.findChildViewById(rootView, id);
      if (playPauseCompact == null) {
        break missingId;
      }
      // Uses the same id as the toggle in PlayerControlsBinding; here it must exist somewhere
      // below this root.
      id = R.id.soundToggle;
      CheckableImageButton soundToggle = ViewBindings.findChildViewById(rootView, id);
      if (soundToggle == null) {
        break missingId;
      }
      id = R.id.rewindButton;
      ImageButton rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }
      id = R.id.forwardButton;
      ImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }
      id = R.id.previousButton;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }
      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      id = R.id.reloadButton;
      ImageButton reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }
      // Reached only after all seventeen lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new PlayerLayoutBinding((ConstraintLayout) rootView, playerHeader, drillLabel, drillTitleText, nextLabel, titleText, timeLine, positionText, remainingText, playButton, playPauseButton, playPauseCompact, soundToggle, rewindButton, forwardButton, previousButton, nextButton, reloadButton);
    }
    // getResourceName converts the failed int id into its resource name, so the message identifies
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
