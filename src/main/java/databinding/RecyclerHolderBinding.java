/*
 * Wraps an inflated recycler_holder layout in typed fields: a ConstraintLayout root, two TextViews
 * and an EpoxyRecyclerView. Both inflate overloads end in bind, which looks up each child by id
 * and fails at once if one is absent, so a constructed binding never holds a null view.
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
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.ixvidex.handgun.R;

/** View binding of R.layout.recycler_holder. */
public final class RecyclerHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final EpoxyRecyclerView recycler;

  /**
   * Parameters run in a different order than the fields are declared: description comes before
   * recycler, and title is last.
   */
  public RecyclerHolderBinding(@NonNull ConstraintLayout root, @NonNull TextView description, @NonNull EpoxyRecyclerView recycler, @NonNull TextView title) {
    this.root = root;
    this.description = description;
    this.recycler = recycler;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToParent is false, so the parent can still supply layout
    // params; attaching is done by hand below. If attachToParent is true and parent is null, the
    // addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.recycler_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerHolderBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id looked up, so breaking out of the labelled block lets the error below
    // name the first missing view, in the order title, description, recycler.
    missingId: {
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
      id = R.id.recycler;
      EpoxyRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new RecyclerHolderBinding((ConstraintLayout) rootView, description, recycler, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
