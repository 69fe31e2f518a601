/*
 * View binding for the payment layout: it holds typed references to the root ConstraintLayout and
 * eleven child views, each looked up once. A binding is made either by inflating the layout or by
 * wrapping a view that is already inflated. Both paths end in bind, which checks that every
 * required view is present before it builds the object. The fields are final and set only by the
 * private constructor, so a binding always holds all twelve views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixvidex.handgun.R;

/** View binding of R.layout.payment. */
public final class PaymentBinding implements ViewBinding {
  /**
   * The layout's top-level view, taken from the view passed to bind rather than looked up by id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final TextView paymentTitle;

  @NonNull
  public final EpoxyRecyclerView paymentList;

  @NonNull
  public final LinearLayout noConnectionRoot;

  @NonNull
  public final MaterialButton retryBtn;

  @NonNull
  public final LinearLayout purchaseContainer;

  @NonNull
  public final TextView termsOfService;

  @NonNull
  public final MaterialButton purchaseBtn;

  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final CircularProgressIndicator purchaseProgress;

  @NonNull
  public final ProgressBar loading;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private PaymentBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView closeBtn, @NonNull TextView paymentTitle, @NonNull EpoxyRecyclerView paymentList, @NonNull LinearLayout noConnectionRoot, @NonNull MaterialButton retryBtn, @NonNull LinearLayout purchaseContainer, @NonNull TextView termsOfService, @NonNull MaterialButton purchaseBtn, @NonNull MaterialButton continueBtn, @NonNull CircularProgressIndicator purchaseProgress, @NonNull ProgressBar loading) {
    this.root = root;
    this.closeBtn = closeBtn;
    this.paymentTitle = paymentTitle;
    this.paymentList = paymentList;
    this.noConnectionRoot = noConnectionRoot;
    this.retryBtn = retryBtn;
    this.purchaseContainer = purchaseContainer;
    this.termsOfService = termsOfService;
    this.purchaseBtn = purchaseBtn;
    this.continueBtn = continueBtn;
    this.purchaseProgress = purchaseProgress;
    this.loading = loading;
  }

  /**
   * Meets the ViewBinding contract by returning the same view as the public root field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to be resolved
   * against.
   */
  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the inflated root itself, not the parent, is returned
    // and passed to bind. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.payment, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so that after a failed lookup the error can name that
    // view.
    int id;
    // A labeled block: any failed lookup breaks out to the throw below, while finishing every
    // lookup returns from inside it.
    missingId: {
      id = R.id.closeBtn;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id.
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }
      id = R.id.paymentTitle;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }
      id = R.id.paymentList;
      EpoxyRecyclerView paymentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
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
      id = R.id.purchaseContainer;
      LinearLayout purchaseContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseContainer == null) {
        break missingId;
      }
      id = R.id.termsOfService;
      TextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }
      id = R.id.purchaseBtn;
      MaterialButton purchaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBtn == null) {
        break missingId;
      }
      id = R.id.continueBtn;
      MaterialButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }
      id = R.id.purchaseProgress;
      CircularProgressIndicator purchaseProgress = ViewBindings.findChildViewById(rootView, id);
      if (purchaseProgress == null) {
        break missingId;
      }
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a ConstraintLayout, or a ClassCastException is
      // thrown.
      return new PaymentBinding((ConstraintLayout) rootView, closeBtn, paymentTitle, paymentList, noConnectionRoot, retryBtn, purchaseContainer, termsOfService, purchaseBtn, continueBtn, purchaseProgress, loading);
    }
    // Example: if retryBtn is absent, id still holds R.id.retryBtn, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
