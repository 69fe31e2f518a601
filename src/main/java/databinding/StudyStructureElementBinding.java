/*
 * Binds the study_structure_element merge layout, which adds two action images, a main image and a
 * title into a caller's parent. Field names drop the structure prefix of their ids. getRoot
 * recovers the parent from the view tree instead of storing it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.ixvidex.handgun.R;

/** View binding of R.layout.study_structure_element (a merge layout: its views are added to the given parent). */
public final class StudyStructureElementBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView startAction;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final AppCompatImageView endAction;

  /**
   * Parameter order is endAction, image, startAction, title, unlike both the field order and the
   * lookup order; three arguments share the AppCompatImageView type, so a swap still compiles.
   */
  public StudyStructureElementBinding(@NonNull AppCompatImageView endAction, @NonNull AppCompatImageView image, @NonNull AppCompatImageView startAction, @NonNull MaterialTextView title) {
    this.endAction = endAction;
    this.image = image;
    this.startAction = startAction;
    this.title = title;
  }

  /** The parent the views were added to. */
  @Override
  @NonNull
  public View getRoot() {
    // Goes two levels up, so structureEndAction must sit inside a container that is itself a
    // direct child of the parent; if it were a direct child, this would return the parent's own
    // parent.
    return (View) endAction.getParent().getParent();
  }

  @NonNull
  public static StudyStructureElementBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Merge content needs a parent to attach to, hence the required parent and no attachToParent
    // flag.
    inflater.inflate(R.layout.study_structure_element, parent);
    return bind(parent);
  }

  @NonNull
  public static StudyStructureElementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.structureStartAction;
      AppCompatImageView startAction = ViewBindings.findChildViewById(rootView, id);
      if (startAction == null) {
        break missingId;
      }
      id = R.id.structureImage;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.structureTitle;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.structureEndAction;
      AppCompatImageView endAction = ViewBindings.findChildViewById(rootView, id);
      if (endAction == null) {
        break missingId;
      }
      return new StudyStructureElementBinding(endAction, image, startAction, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
