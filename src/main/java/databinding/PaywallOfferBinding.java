/*
 * Binds the paywall_offer merge layout, whose top-level views are inflated straight into a parent
 * supplied by the caller. The layout has no root of its own to cast, so inflate always needs that
 * parent. bind maps the layout ids to fields with other names: saveLabel to badge, offerTitle to
 * title, offerPrice to price, saveDetails to savings and offerDivider to divider.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixvidex.handgun.R;

/** View binding of R.layout.paywall_offer (a merge layout: its views are added to the given parent). */
public final class PaywallOfferBinding implements ViewBinding {
  @NonNull
  public final TextView badge;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView savings;

  @NonNull
  public final View divider;

  public PaywallOfferBinding(@NonNull TextView badge, @NonNull TextView title, @NonNull TextView price, @NonNull TextView savings, @NonNull View divider) {
    this.badge = badge;
    this.title = title;
    this.price = price;
    this.savings = savings;
    this.divider = divider;
  }

  /** The parent the views were added to. */
  @Override
  @NonNull
  public View getRoot() {
    // Walks two parents up from badge rather than storing a root, so the result depends on how
    // deep badge sits below the parent it was merged into.
    return (View) badge.getParent().getParent();
  }

  @NonNull
  public static PaywallOfferBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the merged views to parent; bind then searches parent, not
    // a new root.
    inflater.inflate(R.layout.paywall_offer, parent);
    return bind(parent);
  }

  @NonNull
  public static PaywallOfferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.saveLabel;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      id = R.id.offerTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.offerPrice;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }
      id = R.id.saveDetails;
      TextView savings = ViewBindings.findChildViewById(rootView, id);
      if (savings == null) {
        break missingId;
      }
      id = R.id.offerDivider;
      // Typed as plain View, so any view class with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      return new PaywallOfferBinding(badge, title, price, savings, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
