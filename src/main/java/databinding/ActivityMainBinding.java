/*
 * Keeps typed references to the main screen's views: the app bar with its menu, search field,
 * clear button, bookmark count and action items, the fragment host and the bottom navigation. bind
 * checks ten child ids in order and builds the holder only when all are found. The inflate methods
 * inflate the layout and route through bind. A child not found ends the lookup at once and raises
 * a NullPointerException carrying its resource name, so no field of a built instance is null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixvidex.handgun.R;

/** View binding of R.layout.activity_main. */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the passed root to ConstraintLayout, so a different root
   * type gives a ClassCastException instead of the not-found error.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView listIvMenu;

  @NonNull
  public final AppCompatEditText tvSearch;

  @NonNull
  public final AppCompatImageView searchClear;

  @NonNull
  public final TextView tvBookmarksCount;

  @NonNull
  public final TextView listTvAction;

  @NonNull
  public final AppCompatImageView listIvAction;

  @NonNull
  public final AppCompatImageView listIvPlayer;

  /**
   * Only the container view is held here; the fragment it hosts is not part of this binding.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final BottomNavigationView navView;

  /**
   * Arguments follow the field order. Only bind calls this, after all ten lookups succeed.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar, @NonNull AppCompatImageView listIvMenu, @NonNull AppCompatEditText tvSearch, @NonNull AppCompatImageView searchClear, @NonNull TextView tvBookmarksCount, @NonNull TextView listTvAction, @NonNull AppCompatImageView listIvAction, @NonNull AppCompatImageView listIvPlayer, @NonNull FragmentContainerView navHostFragment, @NonNull BottomNavigationView navView) {
    this.root = root;
    this.appBar = appBar;
    this.listIvMenu = listIvMenu;
    this.tvSearch = tvSearch;
    this.searchClear = searchClear;
    this.tvBookmarksCount = tvBookmarksCount;
    this.listTvAction = listTvAction;
    this.listIvAction = listIvAction;
    this.listIvPlayer = listIvPlayer;
    this.navHostFragment = navHostFragment;
    this.navView = navView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches. addView below does that only when asked, and then parent
    // has to be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed check jump straight to the error path, with id naming the
    // child that was not found. The order of checks decides which name is reported when several
    // are absent.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.listIvMenu;
      AppCompatImageView listIvMenu = ViewBindings.findChildViewById(rootView, id);
      if (listIvMenu == null) {
        break missingId;
      }
      id = R.id.tvSearch;
      AppCompatEditText tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }
      id = R.id.searchClear;
      AppCompatImageView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }
      id = R.id.tvBookmarksCount;
      TextView tvBookmarksCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarksCount == null) {
        break missingId;
      }
      id = R.id.listTvAction;
      TextView listTvAction = ViewBindings.findChildViewById(rootView, id);
      if (listTvAction == null) {
        break missingId;
      }
      id = R.id.listIvAction;
      AppCompatImageView listIvAction = ViewBindings.findChildViewById(rootView, id);
      if (listIvAction == null) {
        break missingId;
      }
      id = R.id.listIvPlayer;
      AppCompatImageView listIvPlayer = ViewBindings.findChildViewById(rootView, id);
      if (listIvPlayer == null) {
        break missingId;
      }
      id = R.id.navHostFragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }
      id = R.id.navView;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }
      // Reached only when every lookup returned a view.
      return new ActivityMainBinding((ConstraintLayout) rootView, appBar, listIvMenu, tvSearch, searchClear, tvBookmarksCount, listTvAction, listIvAction, listIvPlayer, navHostFragment, navView);
    }
    // getResourceName turns the integer id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
