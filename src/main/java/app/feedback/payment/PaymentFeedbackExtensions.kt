/*
 * Each function forwards its arguments unchanged to the same-named receiver extension or
 * constructor, so the payment feedback screen can call them as plain functions. Each property
 * reads, or for itemList also writes, one existing member. Nothing here holds state, and the only
 * change made on the way is the argument order of PaymentFeatureModel.
 */
package app.feedback.payment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.domain.usecase.LocalStorageUseCase
import app.offers.FeedbackOfferModel
import app.offers.PaymentFeatureUIModel
import app.onboarding.OnBoardingAdapter
import app.snackbar.SnackbarType
import app.ui2.CustomSnackbar
import app.ui3.hide
import app.ui3.observeFragment
import app.ui3.observeFragmentNullable
import app.ui3.observeWithOwner
import app.ui3.setClickableSpans
import app.ui3.show
import com.ixvidex.handgun.app.databinding.FragmentPaymentFeedbackBinding
import domain.models.PagesDomainModel

/*
 * The call forms the payment feedback screen and its callbacks use, over the shared view, observe
 * and snackbar helpers and the models they fill.
 */

fun show(view: View) = view.show()

fun hide(view: View) = view.hide()

fun <T : Any> observeFragmentNullable(fragment: Fragment, liveData: LiveData<out T?>, callback: (T) -> Unit) =
    fragment.observeFragmentNullable(liveData, callback)

fun <T> observeFragment(fragment: Fragment, liveData: LiveData<T>, callback: (T) -> Unit) =
    fragment.observeFragment(liveData, callback)

/**
 * Observes with any lifecycle owner passed in, not only a fragment.
 */
fun <T> observeWithOwner(owner: LifecycleOwner, liveData: LiveData<T>, operation: (T) -> Unit) =
    owner.observeWithOwner(liveData, operation)

fun setClickableSpans(tv: TextView, linkTexts: List<String>, linkTextColor: Int, handler: (String) -> Unit) =
    tv.setClickableSpans(linkTexts, linkTextColor, handler)

fun CustomSnackbar.SnackbarFactory.make(
    parent: ViewGroup,
    text: String,
    snackType: SnackbarType,
    anchorView: View?,
    actionCallback: (() -> Unit)?,
    buttonText: String?
) = make(parent, text, snackType, anchorView, actionCallback, buttonText)

/**
 * Parameters come icon first, but PaymentFeatureUIModel takes the texts first:
 * PaymentFeatureModel(icon, color, "A", "B") builds PaymentFeatureUIModel("A", "B", icon, color).
 */
fun PaymentFeatureModel(icon: Int, iconColor: Int, title: String?, subtitle: String?) =
    PaymentFeatureUIModel(title, subtitle, icon, iconColor)

fun OnBoardingModel(title: String, subtitle: String) = app.onboarding.OnBoardingModel(title, subtitle)

/**
 * Setting itemList assigns items, so whatever the adapter's items setter does runs just as for a
 * direct assignment.
 */
var OnBoardingAdapter.itemList
    get() = items
    set(value) {
        items = value
    }

/** The offer's price in its currency; FeedbackOfferModel.selectedIndex is its feedbacks count. */
val FeedbackOfferModel.offerPrice get() = price

val LocalStorageUseCase.networkMonitor get() = localRepository

/**
 * The three media URLs follow the pages in order, first to page1Url.
 */
val PagesDomainModel.firstMediaUrl get() = page1Url
val PagesDomainModel.secondMediaUrl get() = page2Url
val PagesDomainModel.thirdMediaUrl get() = page3Url

val FragmentPaymentFeedbackBinding.onBoardingPager get() = viewPager

val FragmentPaymentFeedbackBinding.loadingView get() = purchaseProgress

val FragmentPaymentFeedbackBinding.purchaseButton get() = purchaseBtn

/**
 * Lets callers start from the companion; the call reaches SnackbarFactory.make with the same
 * arguments in the same order.
 */
fun CustomSnackbar.Companion.make(
    parent: ViewGroup,
    message: String,
    type: SnackbarType,
    anchorView: View?,
    actionCallback: (() -> Unit)?,
    buttonText: String?
) = CustomSnackbar.SnackbarFactory.make(parent, message, type, anchorView, actionCallback, buttonText)
