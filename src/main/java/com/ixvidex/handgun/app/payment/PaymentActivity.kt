/*
 * Shows a paywall that lists subscription offers above a fixed feature list, lets the user pick an
 * offer and buy it, and closes with the bought id once the purchase completes. populateData checks
 * connectivity, starts loading offers into viewModel.subscriptions and listens for purchase
 * events. Each emission of subscriptions redraws the list through onSubscriptionsReceived. Tapping
 * an offer flips isSelected in that same list and writes it back, which redraws it again.
 * subscriptionState is shared with startSubscribe: it is null while a purchase runs and true when
 * it is done, and onSubscriptionPurchased finishes the screen only when it sees true.
 */
package com.ixvidex.handgun.app.payment

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.PaymentBinding
import app.snackbar.SnackbarType as AppEvent
import logging.AppLogger
import app.offers.PaymentFeatureUIModel as PaymentFeatureModel
import app.offers.SubscriptionOfferModel
import app.payment.PaymentBaseActivity
import app.payment.PaymentViewModel
import app.payment.PaywallLinkHandler
import app.payment.PaywallSkipCallback
import app.payment.loadSubscriptions
import app.payment.startSubscribe
import app.payment.subscribeEvents
import app.telemetry.EventLogger
import app.ui2.CustomSnackbar
import app.ui3.applyInsetter
import app.ui3.hide
import app.ui3.observeActivity
import app.ui3.observeActivityNullable
import app.ui3.observeWithOwner
import app.ui3.setClickableSpans
import app.ui3.show
import com.ixvidex.handgun.R
import com.ixvidex.handgun.domain.exceptions.Failure
import kotlinx.coroutines.launch

class PaymentActivity : PaymentBaseActivity() {

    /**
     * Inflated on first access, which in onCreate is setContentView; every later access returns
     * that same view tree.
     */
    val binding: PaymentBinding by lazy {
        PaymentBinding.inflate(layoutInflater)
    }

    val viewModel: PaymentViewModel by viewModels()

    override fun getSnackbarContainer(): ViewGroup = binding.root

    /**
     * Marks only the tapped id as selected, then writes the list back into
     * viewModel.subscriptions, whose observer rebuilds the rows. For example, tapping B in [A
     * selected, B] gives [A false, B true]. Nothing happens while no list has loaded.
     */
    private val recyclerController = PaymentRecyclerController {
        viewModel.subscriptions.value?.onEach { offer ->
            offer.isSelected = offer.offerId == it
        }?.also {
            viewModel.subscriptions.value = it
        }
    }

    fun populateData() {
        // When offline, only the no-connection view stays visible, and Retry runs this method
        // again, so loading starts once the device is back online.
        if (viewModel.subscriptionUseCase.localRepository.isOnline().not()) {
            binding.paymentList.hide()
            binding.purchaseContainer.hide()
            binding.noConnectionRoot.show()
            binding.retryBtn.setOnClickListener { populateData() }
            return
        }

        binding.purchaseContainer.show()
        binding.noConnectionRoot.hide()
        AppLogger.log("populateData: ")
        binding.loading.show()

        // Offers arrive through viewModel.subscriptions, not as a return value, and loading stays
        // visible until onSubscriptionsReceived hides it. The view model's scope keeps this
        // running across configuration changes.
        viewModel.viewModelScope.launch(viewModel.exceptionHandler) {
            loadSubscriptions(viewModel)
        }
        // A failed purchase restores the buy button and reports the billing code.
        lifecycleScope.launch { subscribeEvents(this@PaymentActivity) }
        val usageRules = getString(R.string.usage_rules)
        val privacyPolicy = getString(R.string.privacy_policy)
        binding.termsOfService.setClickableSpans(
            listOf(
                usageRules,
                privacyPolicy
            ),
            getColor(R.color.blue_link_text), PaywallLinkHandler(
                usageRules,
                this, privacyPolicy
            )
        )
    }

    /**
     * Buys the selected offer; the button shows progress until the purchase ends. Nothing happens
     * while no offer is selected.
     */
    private fun purchaseSelected() {
        // Returns before any UI change when the list has not loaded or no offer has isSelected
        // set.
        val offerId = viewModel.subscriptions.value?.firstOrNull { it.isSelected }?.offerId ?: return
        // null marks a purchase in progress; startSubscribe turns it to true on the purchased id.
        viewModel.subscriptionState = null
        binding.purchaseProgress.show()
        // Clearing the text and disabling the button keeps a second tap from starting another
        // purchase while progress shows.
        binding.purchaseBtn.text = null
        binding.purchaseBtn.isEnabled = false
        viewModel.viewModelScope.launch(viewModel.exceptionHandler) {
            startSubscribe(viewModel, this@PaymentActivity, offerId, null)
        }
    }

    private fun onSubscriptionsReceived(subscriptions: List<SubscriptionOfferModel>) {
        AppLogger.log("onSubscriptionStateReceived $subscriptions")
        // When viewModel.loaded is set, the title asks the user to pick an offer, and Continue
        // appears, which finishes without buying.
        if (viewModel.loaded) {
            binding.paymentTitle.text = getString(R.string.select_offer)
            binding.purchaseBtn.text = getString(R.string.select)
            binding.continueBtn.show()
        }
        binding.loading.hide()
        binding.paymentTitle.show()
        binding.paymentList.show()
        binding.purchaseBtn.show()
        binding.termsOfService.show()
        // The feature rows are fixed: the same four are built again on every emission, each with a
        // null title and a description from string resources.
        recyclerController.setData(subscriptions,
            listOf(
                PaymentFeatureModel(icon = R.drawable.ic_feat_1, iconBgTint = R.color.feat_color_1, title = null, description = getString(R.string.paywall_no_ads_title)),
                PaymentFeatureModel(icon = R.drawable.ic_feat_2, iconBgTint = R.color.feat_color_2, title = null, description = getString(R.string.paywall_favorites_title)),
                PaymentFeatureModel(icon = R.drawable.ic_feat_3, iconBgTint = R.color.feat_color_3, title = null, description = getString(R.string.paywall_view_all_title)),
                PaymentFeatureModel(icon = R.drawable.ic_feat_4, iconBgTint = R.color.feat_color_4, title = null, description = getString(R.string.support_dev_title))
            )
        )

        // Any highlighted offer switches the button to buy and hides Continue, overriding the
        // loaded branch above. For example, if the list has loaded with one highlighted offer and
        // no purchase is running, the title reads select_offer but the button reads buy. This is
        // skipped while purchaseProgress shows.
        if (subscriptions.firstOrNull {
                it.isHighlighted
            } != null) {
           if (!binding.purchaseProgress.isVisible) {
                binding.purchaseBtn.text = getString(R.string.buy)
                binding.continueBtn.hide()
            }
        }
    }

    private fun onSubscriptionPurchased(result: String?) {
        AppLogger.log("onSubscriptionExist $result subscriptionState ${viewModel.subscriptionState}")
        // Only a purchase that startSubscribe marked as done closes the screen. Resetting to null
        // makes a repeated emission a no-op.
        if (viewModel.subscriptionState == true) {
            viewModel.subscriptionState = null
            // With a null result the screen closes without calling setResult, so the caller gets
            // the default canceled result. Otherwise, code 102 carries the id under
            // subscription_id.
            result?.let {
                val resultIntent = Intent()
                resultIntent.putExtra("subscription_id", it)
                setResult(102, resultIntent)
            }
            finish()
        }
    }

    private fun notifyError(error: Failure) {
        AppLogger.log("notifyError: $error")
        // The message combines the Failure's class simple name and its message through the
        // error_msg format.
        CustomSnackbar.SnackbarFactory.make(
            binding.root,
            getString(R.string.error_msg, error.javaClass.simpleName, error.message),
            AppEvent.ERROR, binding.continueBtn, null, null
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is laid out edge to edge behind the system bars, and termsOfService is the one
        // view given inset handling here.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContentView(binding.root)

        binding.termsOfService.applyInsetter()

        // These observers are registered before populateData, which starts the loads they report
        // on.
        observeActivity(viewModel.subscriptions, ::onSubscriptionsReceived)
        observeActivityNullable(viewModel.startSubscribeResult, ::onSubscriptionPurchased)
        observeWithOwner(viewModel.failureEvent, ::notifyError)

        binding.paymentList.layoutManager = LinearLayoutManager(this)
        binding.paymentList.setController(recyclerController)

        // Close goes through the back dispatcher, so PaywallSkipCallback handles it just like
        // Back. Continue calls finish directly and bypasses that callback.
        binding.closeBtn.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.purchaseBtn.setOnClickListener { purchaseSelected() }
        binding.continueBtn.setOnClickListener { finish() }

        populateData()
        onBackPressedDispatcher.addCallback(this, onBackPressed = PaywallSkipCallback(this))
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not once per creation.
        EventLogger.logScreenView("PaymentActivity", "PaywallScene", null)
    }

    companion object {
        const val RESERVED_CODE = 0
    }
}
