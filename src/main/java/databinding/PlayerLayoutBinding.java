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
import com.ixvidex.handgun.R;
import com.ixvidex.handgun.app.base.CheckableImageButton;
import com.ixvidex.handgun.app.player.TimeLine;

/** View binding of R.layout.player_layout. */
public final class PlayerLayoutBinding implements ViewBinding {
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

  @NonNull
  public final TimeLine timeLine;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView remainingText;

  @NonNull
  public final AppCompatImageView playButton;

  @NonNull
  public final CheckableImageButton playPauseButton;

  private PlayerLayoutBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout playerHeader, @NonNull TextView drillLabel, @NonNull TextView drillTitleText, @NonNull TextView nextLabel, @NonNull TextView titleText, @NonNull TimeLine timeLine, @NonNull TextView positionText, @NonNull TextView remainingText, @NonNull AppCompatImageView playButton, @NonNull CheckableImageButton playPauseButton) {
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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
      return new PlayerLayoutBinding((ConstraintLayout) rootView, playerHeader, drillLabel, drillTitleText, nextLabel, titleText, timeLine, positionText, remainingText, playButton, playPauseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
