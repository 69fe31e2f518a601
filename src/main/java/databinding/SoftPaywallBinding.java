/*
 * Binds the soft_paywall layout: a ConstraintLayout with twenty-one child views. These cover close
 * and later controls, four SoftPaywallFeatureView rows, three SoftPaywallOfferView entries, a
 * notification switch, the purchase button and its progress, a no-connection block with retry, and
 * a loading bar. bind looks the children up one by one in a fixed order and constructs the binding
 * only when every one is found. Two extra fields, loadingView and continueBtn, are never looked up
 * and point at views already bound.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixvidex.handgun.R;
import com.ixvidex.handgun.app.paywall.SoftPaywallFeatureView;
import com.ixvidex.handgun.app.paywall.SoftPaywallOfferView;

/** View binding of R.layout.soft_paywall. */
public final class SoftPaywallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The close control is an AppCompatImageView, while laterBtn, purchaseBtn and retryBtn are
   * MaterialButtons.
   */
  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final MaterialButton laterBtn;

  @NonNull
  public final TextView paymentTitle;

  @NonNull
  public final LinearLayout purchaseContainer;

  /**
   * The four feature views are separate fields with fixed ids softPaywallFeature1 to
   * softPaywallFeature4; adding a fifth needs a new id, field, constructor parameter and lookup.
   */
  @NonNull
  public final SoftPaywallFeatureView softPaywallFeature1;

  @NonNull
  public final SoftPaywallFeatureView softPaywallFeature2;

  @NonNull
  public final SoftPaywallFeatureView softPaywallFeature3;

  @NonNull
  public final SoftPaywallFeatureView softPaywallFeature4;

  /**
   * offers is bound on its own. offer1, offer6 and offer12 are looked up from the root, not
   * through it, so each is found wherever it sits under the root.
   */
  @NonNull
  public final LinearLayout offers;

  @NonNull
  public final SoftPaywallOfferView offer1;

  @NonNull
  public final SoftPaywallOfferView offer6;

  @NonNull
  public final SoftPaywallOfferView offer12;

  @NonNull
  public final LinearLayout notificationContainer;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final TextView billedRecurringly;

  /**
   * Also reachable as continueBtn; see the aliasing in the constructor.
   */
  @NonNull
  public final MaterialButton purchaseBtn;

  @NonNull
  public final CircularProgressIndicator purchaseProgress;

  @NonNull
  public final TextView termsOfService;

  /**
   * noConnectionRoot and retryBtn are bound together with the paywall views, so they all exist in
   * one tree at once; the binding sets no visibility, so callers decide which part shows.
   */
  @NonNull
  public final LinearLayout noConnectionRoot;

  @NonNull
  public final MaterialButton retryBtn;

  /**
   * loading is a plain ProgressBar, separate from purchaseProgress, which is a
   * CircularProgressIndicator; loadingView aliases purchaseProgress, not this view.
   */
  @NonNull
  public final ProgressBar loading;

  /** The continue click listener's names of purchaseProgress and purchaseBtn. */
  @NonNull
  public final CircularProgressIndicator loadingView;

  /**
   * Another name for purchaseBtn, assigned in the constructor rather than found by id.
   */
  @NonNull
  public final MaterialButton continueBtn;

  /**
   * Takes twenty-two views, root first, in the same order bind looks them up; loadingView and
   * continueBtn have no parameter of their own.
   */
  private SoftPaywallBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView closeBtn, @NonNull MaterialButton laterBtn, @NonNull TextView paymentTitle, @NonNull LinearLayout purchaseContainer, @NonNull SoftPaywallFeatureView softPaywallFeature1, @NonNull SoftPaywallFeatureView softPaywallFeature2, @NonNull SoftPaywallFeatureView softPaywallFeature3, @NonNull SoftPaywallFeatureView softPaywallFeature4, @NonNull LinearLayout offers, @NonNull SoftPaywallOfferView offer1, @NonNull SoftPaywallOfferView offer6, @NonNull SoftPaywallOfferView offer12, @NonNull LinearLayout notificationContainer, @NonNull SwitchCompat notificationSwitch, @NonNull TextView billedRecurringly, @NonNull MaterialButton purchaseBtn, @NonNull CircularProgressIndicator purchaseProgress, @NonNull TextView termsOfService, @NonNull LinearLayout noConnectionRoot, @NonNull MaterialButton retryBtn, @NonNull ProgressBar loading) {
    this.root = root;
    this.closeBtn = closeBtn;
    this.laterBtn = laterBtn;
    this.paymentTitle = paymentTitle;
    this.purchaseContainer = purchaseContainer;
    this.softPaywallFeature1 = softPaywallFeature1;
    this.softPaywallFeature2 = softPaywallFeature2;
    this.softPaywallFeature3 = softPaywallFeature3;
    this.softPaywallFeature4 = softPaywallFeature4;
    this.offers = offers;
    this.offer1 = offer1;
    this.offer6 = offer6;
    this.offer12 = offer12;
    this.notificationContainer = notificationContainer;
    this.notificationSwitch = notificationSwitch;
    this.billedRecurringly = billedRecurringly;
    this.purchaseBtn = purchaseBtn;
    this.purchaseProgress = purchaseProgress;
    this.termsOfService = termsOfService;
    this.noConnectionRoot = noConnectionRoot;
    this.retryBtn = retryBtn;
    this.loading = loading;
    // These two assignments alias rather than copy: loadingView and purchaseProgress are the same
    // object, as are continueBtn and purchaseBtn. A click listener set through continueBtn
    // therefore replaces one set through purchaseBtn, and hiding loadingView hides
    // purchaseProgress.
    this.loadingView = purchaseProgress;
    this.continueBtn = purchaseBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SoftPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoftPaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root's layout params come from parent; a
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.soft_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoftPaywallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order, closeBtn first and loading last; the first missing view
      // ends the search, so a layout lacking both offer6 and loading reports only offer6.
      id = R.id.closeBtn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }
      id = R.id.laterBtn;
      MaterialButton laterBtn = ViewBindings.findChildViewById(rootView, id);
      if (laterBtn == null) {
        break missingId;
      }
      id = R.id.paymentTitle;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }
      id = R.id.purchaseContainer;
      LinearLayout purchaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseContainer == null) {
        break missingId;
      }
      id = R.id.softPaywallFeature1;
      SoftPaywallFeatureView softPaywallFeature1 = ViewBindings.findChildViewById(rootView, id);
      if (softPaywallFeature1 == null) {
        break missingId;
      }
      id = R.id.softPaywallFeature2;
      SoftPaywallFeatureView softPaywallFeature2 = ViewBindings.findChildViewById(rootView, id);
      if (softPaywallFeature2 == null) {
        break missingId;
      }
      id = R.id.softPaywallFeature3;
      SoftPaywallFeatureView softPaywallFeature3 = ViewBindings.findChildViewById(rootView, id);
      if (softPaywallFeature3 == null) {
        break missingId;
      }
      id = R.id.softPaywallFeature4;
      SoftPaywallFeatureView softPaywallFeature4 = ViewBindings.findChildViewById(rootView, id);
      if (softPaywallFeature4 == null) {
        break missingId;
      }
      id = R.id.offers;
      LinearLayout offers = ViewBindings.findChildViewById(rootView, id);
      if (offers == null) {
        break missingId;
      }
      id = R.id.offer1;
      SoftPaywallOfferView offer1 = ViewBindings.findChildViewById(rootView, id);
      if (offer1 == null) {
        break missingId;
      }
      id = R.id.offer6;
      SoftPaywallOfferView offer6 = ViewBindings.findChildViewById(rootView, id);
      if (offer6 == null) {
        break missingId;
      }
      id = R.id.offer12;
      SoftPaywallOfferView offer12 = ViewBindings.findChildViewById(rootView, id);
      if (offer12 == null) {
        break missingId;
      }
      id = R.id.notificationContainer;
      LinearLayout notificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }
      id = R.id.notificationSwitch;
      SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }
      id = R.id.billedRecurringly;
      TextView billedRecurringly = ViewBindings.findChildViewById(rootView, id);
      if (billedRecurringly == null) {
        break missingId;
      }
      id = R.id.purchaseBtn;
      MaterialButton purchaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBtn == null) {
        break missingId;
      }
      id = R.id.purchaseProgress;
      CircularProgressIndicator purchaseProgress = ViewBindings.findChildViewById(rootView, id);
      if (purchaseProgress == null) {
        break missingId;
      }
      id = R.id.termsOfService;
      TextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }
      id = R.id.noConnectionRoot;
      LinearLayout noConnectionRoot = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionRoot == null) {
        break missingId;
      }
      id = R.id.retryBtn;
      MaterialButton retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Every lookup above returned non-null, so each @NonNull field is filled; the root cast
      // throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SoftPaywallBinding((ConstraintLayout) rootView, closeBtn, laterBtn, paymentTitle, purchaseContainer, softPaywallFeature1, softPaywallFeature2, softPaywallFeature3, softPaywallFeature4, offers, offer1, offer6, offer12, notificationContainer, notificationSwitch, billedRecurringly, purchaseBtn, purchaseProgress, termsOfService, noConnectionRoot, retryBtn, loading);
    }
    // getResourceName turns the int id into its full package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
