/*
 * Binds the onboarding layout: a ViewPager2, a DotsIndicator, two MaterialButtons and a
 * ConstraintLayout Group, all under a ConstraintLayout root. Instances come only from inflate or
 * bind, which resolves the five children in order and builds the instance once all are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.ixvidex.handgun.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** View binding of R.layout.onboarding. */
public final class OnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final MaterialButton btnNext;

  /**
   * A Group is a ConstraintLayout helper that applies visibility and elevation to the views it
   * references; bind finds it by id like any other child.
   */
  @NonNull
  public final Group boardingGroup;

  /**
   * Private, so every instance comes from a complete bind.
   */
  private OnboardingBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 viewPager, @NonNull DotsIndicator dotsIndicator, @NonNull MaterialButton btnSkip, @NonNull MaterialButton btnNext, @NonNull Group boardingGroup) {
    this.root = root;
    this.viewPager = viewPager;
    this.dotsIndicator = dotsIndicator;
    this.btnSkip = btnSkip;
    this.btnNext = btnNext;
    this.boardingGroup = boardingGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent is only used for layout params; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs in the order viewPager, dotsIndicator, btnSkip, btnNext, boardingGroup; the first
      // null stops the search, and the error names that id.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.dotsIndicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }
      id = R.id.btnSkip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }
      id = R.id.boardingGroup;
      Group boardingGroup = ViewBindings.findChildViewById(rootView, id);
      if (boardingGroup == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new OnboardingBinding((ConstraintLayout) rootView, viewPager, dotsIndicator, btnSkip, btnNext, boardingGroup);
    }
    // id carries the failed lookup out of the labeled block for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
