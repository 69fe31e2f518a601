/*
 * Binds the search_chip layout: a ConstraintLayout root with a container view and two TextViews
 * for the keyword and the result size. bind resolves the three children by id before it constructs
 * the binding. The inflate overloads only create the view tree and hand it to bind.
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
import com.ixvidex.handgun.R;

/** View binding of R.layout.search_chip. */
public final class SearchChipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Kept as a plain View, so callers get no subtype-specific methods without a cast.
   */
  @NonNull
  public final View searchChipContainer;

  @NonNull
  public final TextView searchKeyword;

  @NonNull
  public final TextView searchResultSize;

  /**
   * Arguments run result size, keyword, container, the reverse of the lookup order in bind;
   * swapping the two TextViews would compile and bind the wrong text.
   */
  public SearchChipBinding(@NonNull ConstraintLayout root, @NonNull TextView searchResultSize, @NonNull TextView searchKeyword, @NonNull View searchChipContainer) {
    this.root = root;
    this.searchResultSize = searchResultSize;
    this.searchKeyword = searchKeyword;
    this.searchChipContainer = searchChipContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchChipBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out before construction, and id still names that lookup; for
    // example, a missing searchKeyword reports its own resource name, not searchResultSize.
    missingId: {
      id = R.id.searchChipContainer;
      View searchChipContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchChipContainer == null) {
        break missingId;
      }
      id = R.id.searchKeyword;
      TextView searchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyword == null) {
        break missingId;
      }
      id = R.id.searchResultSize;
      TextView searchResultSize = ViewBindings.findChildViewById(rootView, id);
      if (searchResultSize == null) {
        break missingId;
      }
      return new SearchChipBinding((ConstraintLayout) rootView, searchResultSize, searchKeyword, searchChipContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
