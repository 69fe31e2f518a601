/*
 * Holds the views of the good_job layout as final fields: a ConstraintLayout root, a Lottie
 * animation view, three TextViews, an Epoxy Carousel and three MaterialButtons. inflate creates
 * the tree and passes its root to bind. bind can also be called on an existing tree, and either
 * way it resolves eight child ids in order before building the instance.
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
import com.airbnb.epoxy.Carousel;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.ixvidex.handgun.R;

/** View binding of R.layout.good_job. */
public final class GoodJobBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView carouselTitle;

  @NonNull
  public final TextView carouselCount;

  @NonNull
  public final Carousel carousel;

  @NonNull
  public final MaterialButton getFeedback;

  @NonNull
  public final MaterialButton subscribe;

  @NonNull
  public final MaterialButton btnDone;

  /**
   * Private; the argument order here must match the call at the end of bind.
   */
  private GoodJobBinding(@NonNull ConstraintLayout root, @NonNull LottieAnimationView lottie, @NonNull TextView result, @NonNull TextView carouselTitle, @NonNull TextView carouselCount, @NonNull Carousel carousel, @NonNull MaterialButton getFeedback, @NonNull MaterialButton subscribe, @NonNull MaterialButton btnDone) {
    this.root = root;
    this.lottie = lottie;
    this.result = result;
    this.carouselTitle = carouselTitle;
    this.carouselCount = carouselCount;
    this.carousel = carousel;
    this.getFeedback = getFeedback;
    this.subscribe = subscribe;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GoodJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodJobBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the decision lies with attachToParent; a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.good_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodJobBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup alive past the labeled block so the error path can name
    // it.
    int id;
    missingId: {
      // Each step sets id before searching, so a null result breaks out with id already pointing
      // at the absent view; only the first absent one of the eight is reported.
      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }
      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }
      id = R.id.carouselTitle;
      TextView carouselTitle = ViewBindings.findChildViewById(rootView, id);
      if (carouselTitle == null) {
        break missingId;
      }
      id = R.id.carouselCount;
      TextView carouselCount = ViewBindings.findChildViewById(rootView, id);
      if (carouselCount == null) {
        break missingId;
      }
      id = R.id.carousel;
      Carousel carousel = ViewBindings.findChildViewById(rootView, id);
      if (carousel == null) {
        break missingId;
      }
      id = R.id.getFeedback;
      MaterialButton getFeedback = ViewBindings.findChildViewById(rootView, id);
      if (getFeedback == null) {
        break missingId;
      }
      id = R.id.subscribe;
      MaterialButton subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }
      id = R.id.btnDone;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }
      // Only reached when all eight lookups succeed; the root cast throws if the bound view is not
      // a ConstraintLayout.
      return new GoodJobBinding((ConstraintLayout) rootView, lottie, result, carouselTitle, carouselCount, carousel, getFeedback, subscribe, btnDone);
    }
    // The message ends in the resource name of the failed id. For example, a layout that lacks
    // only the subscribe button produces a message naming subscribe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
