/*
 * Wraps the view tree of the fragment_payment_feedback layout under a CoordinatorLayout root. It
 * holds a close control, feedback and payment lists, a no-connection panel with a retry button, a
 * purchase area with terms text, a button and a progress indicator, a loading bar, and an
 * onboarding section with a pager, a page indicator and a next button. The inflate overloads build
 * the tree and pass it to bind. bind looks up fourteen children in a fixed order and throws at the
 * first missing one, so a returned holder has every view set.
 */
package com.ixvidex.handgun.app.databinding;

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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixvidex.handgun.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** View binding of R.layout.fragment_payment_feedback. */
public final class FragmentPaymentFeedbackBinding implements ViewBinding {
  /**
   * bind fills this by casting its argument, so the layout's top element must be a
   * CoordinatorLayout or bind throws ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppCompatImageView closeBtn;

  /**
   * A separate list from paymentList, with its own id; both are Epoxy recycler views, so the id is
   * what tells them apart.
   */
  @NonNull
  public final EpoxyRecyclerView feedbackList;

  @NonNull
  public final EpoxyRecyclerView paymentList;

  /**
   * Looked up by id under the root like every other field; its child retryButton is also found
   * from the root, not through this layout.
   */
  @NonNull
  public final LinearLayout noConnectionRoot;

  @NonNull
  public final MaterialButton retryButton;

  /**
   * termsOfService, purchaseBtn and purchaseProgress come right after this in lookup order, so
   * they are checked only once it is found.
   */
  @NonNull
  public final LinearLayout purchaseContainer;

  @NonNull
  public final TextView termsOfService;

  @NonNull
  public final MaterialButton purchaseBtn;

  @NonNull
  public final CircularProgressIndicator purchaseProgress;

  @NonNull
  public final ProgressBar loading;

  /**
   * onBoardingRoot, viewPager, pageIndicator and nextBtn are the last four lookups, so an error
   * names one of them only when the ten views before were all present.
   */
  @NonNull
  public final ConstraintLayout onBoardingRoot;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * A DotsIndicator from the viewpagerdotsindicator library; bind only finds it and does not
   * connect it to viewPager.
   */
  @NonNull
  public final DotsIndicator pageIndicator;

  @NonNull
  public final MaterialButton nextBtn;

  private FragmentPaymentFeedbackBinding(@NonNull CoordinatorLayout root, @NonNull AppCompatImageView closeBtn, @NonNull EpoxyRecyclerView feedbackList, @NonNull EpoxyRecyclerView paymentList, @NonNull LinearLayout noConnectionRoot, @NonNull MaterialButton retryButton, @NonNull LinearLayout purchaseContainer, @NonNull TextView termsOfService, @NonNull MaterialButton purchaseBtn, @NonNull CircularProgressIndicator purchaseProgress, @NonNull ProgressBar loading, @NonNull ConstraintLayout onBoardingRoot, @NonNull ViewPager2 viewPager, @NonNull DotsIndicator pageIndicator, @NonNull MaterialButton nextBtn) {
    this.root = root;
    this.closeBtn = closeBtn;
    this.feedbackList = feedbackList;
    this.paymentList = paymentList;
    this.noConnectionRoot = noConnectionRoot;
    this.retryButton = retryButton;
    this.purchaseContainer = purchaseContainer;
    this.termsOfService = termsOfService;
    this.purchaseBtn = purchaseBtn;
    this.purchaseProgress = purchaseProgress;
    this.loading = loading;
    this.onBoardingRoot = onBoardingRoot;
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPaymentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, leaving the tree detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a given parent only supplies layout params. attachToParent
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_payment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentFeedbackBinding bind(@NonNull View rootView) {
    // id is set before each of the fourteen lookups, so after a break it holds the first child not
    // found. For example, a layout missing both retryButton and nextBtn breaks at the fifth lookup
    // and names retryButton.
    int id;
    missingId: {
      // The lookup order, from closeBtn down to nextBtn, decides which id is reported when several
      // are missing, so reordering these steps changes the error message.
      id = R.id.closeBtn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }
      id = R.id.feedbackList;
      EpoxyRecyclerView feedbackList = ViewBindings.findChildViewById(rootView, id);
      if (feedbackList == null) {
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
      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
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
      id = R.id.onBoardingRoot;
      ConstraintLayout onBoardingRoot = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingRoot == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.pageIndicator;
      DotsIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }
      id = R.id.nextBtn;
      MaterialButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }
      // Reached only when all fourteen lookups returned a view. The arguments must stay in the
      // constructor's parameter order, because several share a type (two EpoxyRecyclerViews, three
      // MaterialButtons) and a swap would still compile.
      return new FragmentPaymentFeedbackBinding((CoordinatorLayout) rootView, closeBtn, feedbackList, paymentList, noConnectionRoot, retryButton, purchaseContainer, termsOfService, purchaseBtn, purchaseProgress, loading, onBoardingRoot, viewPager, pageIndicator, nextBtn);
    }
    // Reached solely by break. getResourceName converts the stored numeric id into a readable name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
