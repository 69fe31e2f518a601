package com.ixvidex.handgun.app.paywall

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.telemetry.EventLogger
import app.feedback.camera.ClickActionDispatcher
import app.feedback.camera.PaywallContinueClickListener
import app.feedback.camera.TipsClickListener
import app.paywall.pricing.formatPrice
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.main.MainActivity
import com.ixvidex.handgun.domain.exceptions.Failure
import databinding.SoftPaywallBinding
import dev.chrisbanes.insetter.applyInsetter
import app.snackbar.SnackbarType as AppEvent
import logging.AppLogger
import app.offers.SubscriptionOfferModel
import app.paywall.handlers.OfferClickListener
import app.paywall.handlers.PaywallBaseActivity
import app.paywall.handlers.PolicyLinkHandler
import app.paywall.handlers.SkipBackCallback
import app.paywall.handlers.SoftPaywallViewModel
import app.paywall.handlers.SubscribeEventsCoroutine
import app.paywall.handlers.SubscriptionsLoader
import app.ui2.CustomSnackbar
import app.ui3.applyInsetter as applyEdgeInsets
import app.ui3.hide
import app.ui3.observeActivity
import app.ui3.observeActivityNullable
import app.ui3.observeWithOwner
import app.ui3.setClickableSpans
import app.ui3.show
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

class SoftPaywallActivity : PaywallBaseActivity() {

    /**
     * NONE skips synchronization, so this must only be touched from one thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { SoftPaywallBinding.inflate(layoutInflater) }

    @JvmField
    var isSoftPaywall = false

    val viewModel: SoftPaywallViewModel by viewModels()

    val offerViews by lazy {
        listOf(binding.offer1, binding.offer6, binding.offer12)
    }

    override fun getSnackbarContainer(): ViewGroup = binding.root

    companion object {
        const val ZERO_INDEX = 0
    }

    /**
     * Initializes the purchase screen data by performing the following steps:
     * 1. Checks for active network connection.
     * 2. Configures UI visibility (loader, content, retry view) based on connectivity status.
     * 3. If online, launches the view model's and the activity's coroutines.
     * 4. Formats and sets clickable terms and conditions.
     * 5. Assigns click listeners to offer views.
     * 6. If offline, shows retry UI and assigns retry logic.
     */
    fun populateData() {
        // Connectivity is checked once per call. Offer and terms listeners are attached only on
        // the online path.
        if (viewModel.repository.isOnline()) {
            with(binding) {
                purchaseContainer.show()
                noConnectionRoot.hide()
            }

            AppLogger.d("populateData: ")

            // The spinner stays visible until onSubscriptionsReceived hides it.
            binding.loading.show()

            // Loading runs in viewModelScope on the view model's dispatcher, so it is tied to the
            // view model's lifetime. Event subscription is tied to the activity lifecycle instead.
            viewModel.viewModelScope.launch(context = viewModel.dispatcher, block = SubscriptionsLoader(viewModel))
            lifecycleScope.launch(block = SubscribeEventsCoroutine(activity = this@SoftPaywallActivity))
            val termsOfUse = getString(R.string.terms_of_use)
            val privacy = getString(R.string.privacy)
            binding.termsOfService.setClickableSpans(
                targets = listOf(
                    termsOfUse,
                    privacy
                ),
                color = getColor(R.color.base),
                onLongPress = (PolicyLinkHandler(
                    termsOfUse,
                    this@SoftPaywallActivity,
                    privacy
                ))
            )

            offerViews.forEach { view ->
                view.setOnClickListener(OfferClickListener(activity = this@SoftPaywallActivity))
            }
        }
        else {
            with(binding) {
                purchaseContainer.hide()
                noConnectionRoot.show()
                // This is the only way out of the offline state shown by this method.
                retryBtn.setOnClickListener { populateData() }
            }
        }
    }

    /**
     * Binds the given [offer] data to the provided [offerView] in the paywall UI.
     *
     * Sets the title (spaces shown as line breaks) and the formatted price. The "month_1" offer
     * gets the no-commitment badge color and no savings text; every other offer shows its
     * per-month price. Also updates the selection and highlighting state.
     *
     * @param offer the offer data containing pricing, title, and selection state
     * @param offerView the UI component corresponding to this offer
     */
    fun bindOffer(offer: SubscriptionOfferModel, offerView: SoftPaywallOfferView) {
        // Every space becomes a line break, so a title like "12 months" renders on two lines.
        offerView.binding.title.text = offer.title.replace(" ", "\n")

        offerView.binding.price.text = formatPrice(offer.currencyCode, offer.price)

        // This ID matches the one routed to offer1 in onSubscriptionsReceived. Setting an empty
        // string clears savings text left over from an earlier bind of this view.
        if (offer.offerId == "month_1") {
            offerView.binding.badge.setBackgroundColor(getColor(R.color.no_comitement))
            offerView.binding.savings.text = ""
        }
        else {
            offerView.binding.savings.text =
                getString(R.string.save_per_month,
                    formatPrice(offer.currencyCode, ((offer.pricePerDay * 30 * 100.0).roundToInt() / 100.0))
                )
        }

        offerView.setOfferSelected(offer.isSelected)
        offerView.setCurrentOffer(offer.isHighlighted)
    }

    /**
     * Sets up the UI and logic for the SoftPaywallActivity:
     * - Draws edge-to-edge and applies window insets
     * - Inflates views using view binding
     * - Observes ViewModel LiveData for subscription state and error handling
     * - Wires up click listeners
     * - Configures back press behavior
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so the insets applied below keep termsOfService
        // and closeBtn clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContentView(binding.root)

        binding.termsOfService.applyEdgeInsets()

        // The status bar height is added as a top margin.
        binding.closeBtn.applyInsetter { type(statusBars = true) { margin(top = true) } }

        // This must be read before laterBtn visibility is set below and before any purchase result
        // is handled.
        isSoftPaywall = intent.getBooleanExtra("is_soft_paywall", false)

        observeActivityNullable(viewModel.subscriptions, ::onSubscriptionsReceived)
        observeActivity(viewModel.subscriptionPurchased, ::onSubscriptionPurchased)
        observeWithOwner(liveData = viewModel.failure, operation = ::notifyError)

        binding.closeBtn.setOnClickListener(ClickActionDispatcher(this, 1))

        // onSubscriptionsReceived can show this button again in the purchase flow, and it hides
        // the button when an offer is highlighted.
        binding.laterBtn.visibility = if (isSoftPaywall) View.VISIBLE else View.GONE

        binding.laterBtn.setOnClickListener(TipsClickListener(this, 1))
        binding.purchaseBtn.setOnClickListener(PaywallContinueClickListener(this, 1))

        onBackPressedDispatcher.addCallback(this, onBackPressed = SkipBackCallback(activity = this))

        populateData()
    }

    /**
     * Handles updates from the subscription offers and updates the paywall UI accordingly.
     *
     * In the purchase flow the title and button texts change, the content is shown, the button
     * and billing texts depend on whether a non-highlighted trial offer exists, offer data is
     * bound to the matching views, and a highlighted offer switches the button to "continue".
     *
     * @param subscriptions List of available subscription offers with metadata and selection states.
     */
    private fun onSubscriptionsReceived(subscriptions: List<SubscriptionOfferModel>) {
        AppLogger.d( "onSubscriptionStateReceived $subscriptions")

        if (viewModel.isPurchaseFlow) {
            binding.paymentTitle.text = getString(R.string.start_with_7_days_for_free)
            binding.purchaseBtn.text = getString(R.string.start)
            if (isSoftPaywall) {
                binding.laterBtn.show()
            }
        }

        binding.loading.hide()
        binding.purchaseBtn.show()
        binding.termsOfService.show()
        binding.paymentTitle.show()
        binding.softPaywallFeature1.show()
        binding.softPaywallFeature2.show()
        binding.softPaywallFeature3.show()
        binding.softPaywallFeature4.show()
        binding.billedRecurringly.show()
        binding.termsOfService.show()
        binding.offers.show()

        // Only a trial offer that is not highlighted counts here. The notification container shown
        // in that case is later checked by onSubscriptionPurchased before saving the shortcut.
        if (subscriptions.find { it.isTrial && !it.isHighlighted } != null) {
            binding.notificationContainer.show()
            binding.purchaseBtn.text = getString(R.string.try_it_for_7_days_for_free)
            binding.billedRecurringly.text = getString(R.string.billed_recurringly_after_7)
        }
        else {
            binding.purchaseBtn.text = getString(R.string.try_it_for_3_months_and_save_29_67)
            binding.billedRecurringly.text = getString(R.string.billed_recurringly)
        }

        // Offers with any other ID are ignored. A view whose ID never arrives keeps its previous
        // content.
        subscriptions.forEach { offer ->
            when(offer.offerId) {
                "month_1" -> bindOffer(offer = offer, offerView = binding.offer1)
                "month_6" -> bindOffer(offer = offer, offerView = binding.offer6)
                "month_12" -> bindOffer(offer = offer, offerView = binding.offer12)
            }
        }

        // The "continue" label overrides both trial texts set above, but only while
        // purchaseProgress is not visible. The later button is then hidden even on a soft paywall.
        if (subscriptions.find { it.isHighlighted } != null && binding.purchaseProgress.visibility != View.VISIBLE) {
            binding.purchaseBtn.text = getString(R.string.continue_word)
            binding.laterBtn.hide()
        }
    }

    /**
     * Handles the result of a subscription purchase.
     *
     * Only acts while a purchase is pending; the pending state is then cleared.
     * - If a subscription ID was received:
     *   - Sets a result intent carrying the purchased subscription ID.
     *   - If the notification container is visible and its switch is on, saves [MainActivity] as shortcut.
     * - Then navigates to [MainActivity] (for soft paywalls) or finishes the current activity.
     *
     * @param subscriptionPurchased The ID of the purchased subscription, or null if none was received.
     */
    private fun onSubscriptionPurchased(subscriptionPurchased: String?) {
        // pendingPurchase is nullable, so only an explicit true proceeds. Resetting it to null
        // makes later emissions of subscriptionPurchased do nothing until something sets it to
        // true again.
        if (viewModel.pendingPurchase == true) {
            viewModel.pendingPurchase = null
            // A null ID still closes the screen below, just without setting a result.
            if (subscriptionPurchased != null) {
                // The result is set before finish or finishAfterTransition so that it travels with
                // the closing activity.
                setResult(102, Intent().apply {
                    putExtra("subscription_id", subscriptionPurchased)
                })
                if (binding.notificationContainer.isVisible && binding.notificationSwitch.isChecked) {
                    viewModel.repository.setupTrialNotifications(MainActivity::class.java.name)
                }
            }
            // A soft paywall continues into MainActivity; any other paywall just finishes.
            if (isSoftPaywall) {
                startActivity(Intent(this@SoftPaywallActivity, MainActivity::class.java))
                finishAfterTransition()
            } else {
                finish()
            }
        }
    }

    /**
     * Notifies the user of an error during the checkout process.
     *
     * Displays a snackbar on the root view with the failure's type and message.
     * @param failure The [Failure] object containing the failure type and message.
     */
    private fun notifyError(failure: Failure) {
        AppLogger.d("notifyError: $failure")
        // The failure's class simple name and message fill the acquired_error format arguments.
        CustomSnackbar.SnackbarFactory.make(binding.root,
            getString( R.string.acquired_error,
                *arrayOf(failure.javaClass.simpleName, failure.message)
            ),
            AppEvent.ERROR, binding.purchaseContainer, null, null
        ).show()
    }

    /**
    * Lifecycle method called when the activity becomes visible to the user.
    * Logs the screen view.
    */
    override fun onResume() {
        super.onResume()
        EventLogger.logScreenView("SoftPaywallActivity", "SoftPaywallScene", null)
    }
}
