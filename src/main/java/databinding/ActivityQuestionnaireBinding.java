/*
 * Holds typed references to the questionnaire screen: background image, progress bar, title and
 * description, a ViewPager2, and the back, next and get-started buttons. bind finds each child by
 * id in a fixed order and throws a NullPointerException naming the first id it cannot find. Only
 * when all eight are present does it build the holder. The inflate methods inflate the layout and
 * then call bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ixvidex.handgun.R;

/** View binding of R.layout.activity_questionnaire. */
public final class ActivityQuestionnaireBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Filled from the id root_bg; the snake-case id maps to this camel-case field, as get_started
   * does to getStarted.
   */
  @NonNull
  public final AppCompatImageView rootBg;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final MaterialButton getStarted;

  /**
   * Public, and its parameters run in a different order from the fields. A direct caller must
   * match this order, not the field order; bind passes them this way.
   */
  public ActivityQuestionnaireBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton back, @NonNull TextView description, @NonNull MaterialButton getStarted, @NonNull MaterialButton next, @NonNull LinearProgressIndicator progress, @NonNull AppCompatImageView rootBg, @NonNull TextView title, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.back = back;
    this.description = description;
    this.getStarted = getStarted;
    this.next = next;
    this.progress = progress;
    this.rootBg = rootBg;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionnaireBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below does it when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionnaireBinding bind(@NonNull View rootView) {
    int id;
    // On each failure id already holds the id just looked up, so the error names the first child
    // not found.
    missingId: {
      id = R.id.root_bg;
      AppCompatImageView rootBg = ViewBindings.findChildViewById(rootView, id);
      if (rootBg == null) {
        break missingId;
      }
      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.back;
      MaterialButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }
      id = R.id.get_started;
      MaterialButton getStarted = ViewBindings.findChildViewById(rootView, id);
      if (getStarted == null) {
        break missingId;
      }
      // Arguments are in the constructor's order: back and description come before getStarted and
      // next.
      return new ActivityQuestionnaireBinding((ConstraintLayout) rootView, back, description, getStarted, next, progress, rootBg, title, viewPager);
    }
    // Resolves the int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
