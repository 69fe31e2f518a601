/*
 * Binds the on_boarding_video_item layout, giving a StyledPlayerView, a Lottie view and two
 * TextViews under a ConstraintLayout root. bind finds the four children in order and fails with a
 * NullPointerException naming the first absent one; the inflate overloads only create the tree and
 * delegate to it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ixvidex.handgun.R;

/** View binding of R.layout.on_boarding_video_item. */
public final class OnBoardingVideoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final StyledPlayerView player;

  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  /**
   * Public and ordered description, loading, player, root, title, which differs from the field
   * order; the two TextView parameters are easy to swap unnoticed.
   */
  public OnBoardingVideoItemBinding(@NonNull TextView description, @NonNull LottieAnimationView loading, @NonNull StyledPlayerView player, @NonNull ConstraintLayout root, @NonNull TextView title) {
    this.description = description;
    this.loading = loading;
    this.player = player;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnBoardingVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnBoardingVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done by addView below and requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.on_boarding_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnBoardingVideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // player is checked first and description last, so with several absent ids the message names
      // the earliest in this sequence.
      id = R.id.player;
      StyledPlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }
      id = R.id.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      // The cast throws if the bound view is not a ConstraintLayout.
      return new OnBoardingVideoItemBinding(description, loading, player, (ConstraintLayout) rootView, title);
    }
    // Only reached by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
