/*
 * Binds the study_structure merge layout, whose three StudyStructureElementView children are added
 * straight into a caller's parent. The binding stores no root of its own; getRoot recovers it from
 * the first element's parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixvidex.handgun.R;
import com.ixvidex.handgun.app.widgets.studyStructure.StudyStructureElementView;

/** View binding of R.layout.study_structure (a merge layout: its views are added to the given parent). */
public final class StudyStructureBinding implements ViewBinding {
  @NonNull
  public final StudyStructureElementView first;

  @NonNull
  public final StudyStructureElementView second;

  @NonNull
  public final StudyStructureElementView third;

  public StudyStructureBinding(@NonNull StudyStructureElementView first, @NonNull StudyStructureElementView second, @NonNull StudyStructureElementView third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  /** The parent the views were added to. */
  @Override
  @NonNull
  public View getRoot() {
    // Once inflate has run, first sits directly under the parent passed in, so its parent is that
    // ViewGroup.
    return (View) first.getParent();
  }

  @NonNull
  public static StudyStructureBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, which a merge layout needs because its views
    // have no container of their own.
    inflater.inflate(R.layout.study_structure, parent);
    // Lookups run over the whole parent, so if it already holds views with ids first, second or
    // third, those may be found instead of the ones just added.
    return bind(parent);
  }

  @NonNull
  public static StudyStructureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first;
      StudyStructureElementView first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }
      id = R.id.second;
      StudyStructureElementView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }
      id = R.id.third;
      StudyStructureElementView third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }
      return new StudyStructureBinding(first, second, third);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
