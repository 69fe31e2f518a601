package com.ixvidex.handgun.app.payment

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.PaymentBinding
import app.events.AppEvent
import logging.AppLogger
import app.offers.PaymentFeatureModel
import app.offers.SubscriptionOfferModel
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
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PaymentActivity : PaymentBaseActivity() {

    private val binding: PaymentBinding by lazy {
        PaymentBinding.inflate(layoutInflater)
    }

    private val viewModel: PaymentViewModel by viewModels()

    /**
     * Marks only the tapped offer as selected, mutating the items in place, then reassigns the
     * same list so observers rebuild the rows. Nothing happens while subscriptions is null.
     */
    private val recyclerController = PaymentRecyclerController {
        viewModel.subscriptions.value?.onEach { offer ->
            offer.isSelected = offer.offerId == it
        }?.also {
            viewModel.subscriptions.value = it
        }
    }

    private fun populateData() {
        // When offline, only the retry view is shown, and both loading and event collection are
        // skipped until retry.
        if (viewModel.subscriptionUseCase.networkHandler.hasInternet().not()) {
            binding.paymentList.hide()
            binding.purchaseContainer.hide()
            binding.noConnectionRoot.show()
            binding.retryBtn.setOnClickListener(NoConnectionClickListener(this))
            return
        }

        binding.purchaseContainer.show()
        binding.noConnectionRoot.hide()
        AppLogger.log("populateData: ")
        binding.loading.show()

        // Loading runs in the view model's scope, so it is not cancelled with this activity's
        // lifecycle. Failures go to exceptionHandler.
        viewModel.viewModelScope.launch(viewModel.exceptionHandler) {
            viewModel.loadData()
        }
        lifecycleScope.launch {
            // collectLatest drops the handling of an earlier event once a newer one arrives.
            // Nothing is collected when subscribeEventsManager is null.
            viewModel.subscribeEventsManager?.subscribeEvents()?.collectLatest {
                AppLogger.log("subscriptionEvents $it")
                if (it is SubscribeEventsManager.SubscriptionEvent.StartSubscribe) {
                    it.acknowledgePurchase()
                    // onSubscriptionPurchased finishes the screen only after this flag has been
                    // set to true here.
                    viewModel.subscriptionStatusWasChanged = true
                }
                if (it is SubscribeEventsManager.SubscriptionEvent.OfferFetchError) {
                    // Fetch errors are reported only while no data has been loaded yet.
                    if (viewModel.loaded.not()) {
                        notifyError(Failure(it.errorMessage.toException()))
                    }
                }
            }
        }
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

    private fun onSubscriptionsReceived(subscriptions: List<SubscriptionOfferModel>) {
        AppLogger.log("onSubscriptionStateReceived $subscriptions")
        // Once loaded, the screen switches to selection wording and offers the continue button.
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
        recyclerController.setData(subscriptions,
            listOf(
                PaymentFeatureModel(R.drawable.ic_feat_1, R.color.feat_color_1, null, getString(R.string.paywall_no_ads_title)),
                PaymentFeatureModel(R.drawable.ic_feat_2, R.color.feat_color_2, null, getString(R.string.paywall_favorites_title)),
                PaymentFeatureModel(R.drawable.ic_feat_3, R.color.feat_color_3, null, getString(R.string.paywall_view_all_title)),
                PaymentFeatureModel(R.drawable.ic_feat_4, R.color.feat_color_4, null, getString(R.string.support_dev_title))
            )
        )

        // A highlighted offer turns the button into a buy button. This is skipped while
        // purchaseProgress is visible.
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
        AppLogger.log("onSubscriptionExist $result subscriptionStatusWasChanged ${viewModel.subscriptionStatusWasChanged}")
        // Results arriving without a prior StartSubscribe event are ignored. Resetting to null
        // makes a repeated emission a no-op.
        if (viewModel.subscriptionStatusWasChanged == true) {
            viewModel.subscriptionStatusWasChanged = null
            // Result code 102 carries subscription_id only for a non-null result. With null, the
            // activity finishes without setting a result.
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
        CustomSnackbar.make(
            binding.root,
            getString(R.string.error_msg, error.javaClass.simpleName, error.message),
            AppEvent.ERROR, binding.continueBtn, null, null
        ).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws edge to edge. termsOfService takes the system insets through applyInsetter.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContentView(binding.root)

        binding.termsOfService.applyInsetter()

        observeActivity(viewModel.subscriptions, ::onSubscriptionsReceived)
        observeActivityNullable(viewModel.startSubscribeResult, ::onSubscriptionPurchased)
        observeWithOwner(viewModel.failureEvent, ::notifyError)

        binding.paymentList.layoutManager = LinearLayoutManager(this)
        binding.paymentList.setController(recyclerController)

        binding.closeBtn.setOnClickListener(BackClickListener(this))
        binding.purchaseBtn.setOnClickListener(PurchaseClickListener(this))
        binding.continueBtn.setOnClickListener(ContinueClickListener(this))

        populateData()
        // Back presses go through PaywallSkipCallback instead of the default finish.
        onBackPressedDispatcher.addCallback(this, PaywallSkipCallback(this))
    }

    override fun onResume() {
        super.onResume()
        EventLogger.logScreenView("PaymentActivity", "PaywallScene", null)
    }

    companion object {
        const val RESERVED_CODE = 0
    }
}
