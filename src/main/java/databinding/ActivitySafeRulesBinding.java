/*
 * Holds typed references to the activity_safe_rules layout: a ViewPager2 and the skip and next
 * buttons. bind looks up these three children by id and throws a NullPointerException naming the
 * first one not found. inflate inflates the layout and passes it to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.ixvidex.handgun.R;

/** View binding of R.layout.activity_safe_rules. */
public final class ActivitySafeRulesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ViewPager2 viewPager;

  /** The pager under the name the merged NavigationClickListener reads. */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final MaterialButton buttonSkip;

  @NonNull
  public final MaterialButton buttonNext;

  /**
   * Private; bind is the only creator, after all three lookups succeed.
   */
  private ActivitySafeRulesBinding(@NonNull ConstraintLayout root, @NonNull ViewPager2 viewPager, @NonNull MaterialButton buttonSkip, @NonNull MaterialButton buttonNext) {
    this.root = root;
    this.viewPager = viewPager;
    // pager is the same object as viewPager, not a second view, so anything done through either
    // name acts on one pager.
    this.pager = viewPager;
    this.buttonSkip = buttonSkip;
    this.buttonNext = buttonNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySafeRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafeRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only in the next step, and only with a non-null parent.
    View root = inflater.inflate(R.layout.activity_safe_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafeRulesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the failure path can name the child that was not found.
    missingId: {
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.buttonSkip;
      MaterialButton buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }
      id = R.id.buttonNext;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout, so the layout's root must be that type.
      return new ActivitySafeRulesBinding((ConstraintLayout) rootView, viewPager, buttonSkip, buttonNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
