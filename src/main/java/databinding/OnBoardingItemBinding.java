/*
 * Binds the on_boarding_item layout: an image, a StudyStructureView and three TextViews under a
 * ConstraintLayout root. bind resolves the views in a fixed order and passes them to a public
 * constructor whose parameters are ordered alphabetically by name, not in field order.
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
import com.ixvidex.handgun.R;
import com.ixvidex.handgun.app.widgets.studyStructure.StudyStructureView;

/** View binding of R.layout.on_boarding_item. */
public final class OnBoardingItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final StudyStructureView studyStructure;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView description;

  /**
   * Public, so code can build an instance from views it already holds; parameters go description,
   * image, root, studyStructure, subtitle, title, and swapping two TextViews compiles but binds
   * the wrong text.
   */
  public OnBoardingItemBinding(@NonNull TextView description, @NonNull AppCompatImageView image, @NonNull ConstraintLayout root, @NonNull StudyStructureView studyStructure, @NonNull TextView subtitle, @NonNull TextView title) {
    this.description = description;
    this.image = image;
    this.root = root;
    this.studyStructure = studyStructure;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnBoardingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnBoardingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only on request; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.on_boarding_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnBoardingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order here decides which id the error names: image is checked first and description
      // last, and the first null ends the search.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.studyStructure;
      StudyStructureView studyStructure = ViewBindings.findChildViewById(rootView, id);
      if (studyStructure == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      // Arguments follow the constructor's alphabetical order; the cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new OnBoardingItemBinding(description, image, (ConstraintLayout) rootView, studyStructure, subtitle, title);
    }
    // id still holds the failed lookup when the break lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
