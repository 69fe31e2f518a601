package com.ixvidex.handgun.app.feedback.payment

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.databinding.FragmentPaymentFeedbackBinding
import com.ixvidex.handgun.domain.exceptions.Failure
import domain.models.PagesDomainModel as FeedbackOnBoardingDomainModel
import com.google.android.exoplayer2.MediaItem as q_2
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui3.hide
import app.ui3.observeFragment
import app.ui3.observeFragmentNullable
import app.ui3.observeWithOwner
import app.ui3.setClickableSpans
import app.ui3.show
import app.ui3.viewBinding
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.AppLogger
import app.snackbar.SnackbarType as SnackType
import app.offers.FeedbackOfferModel
import app.offers.PaymentFeatureUIModel as PaymentFeatureModel
import app.onboarding.OnBoardingAdapter
import app.onboarding.OnBoardingModel
import app.feedback.payment.FeedbackCloseClickListener
import app.feedback.payment.FeedbackSwitchClickListener
import app.feedback.payment.OnBoardingDataLoader
import app.feedback.payment.PageNextClickListener
import app.feedback.payment.PaymentBackCallback
import app.feedback.payment.PaymentFeedbackFragmentBase
import app.feedback.payment.PaymentFeedbackViewModel
import app.feedback.payment.PaymentsDataLoader
import app.feedback.payment.PaywallLinkHandler
import app.feedback.payment.PendingPurchasesLoader
import app.feedback.payment.PurchaseClickListener
import app.feedback.payment.SubscribeEventsCoroutine
import app.ui2.CustomSnackbar
import app.telemetry.EventLogger

class PaymentFeedbackFragment : PaymentFeedbackFragmentBase(R.layout.fragment_payment_feedback) {

	val binding by viewBinding(FragmentPaymentFeedbackBinding::bind)

	val viewModel by viewModels<PaymentFeedbackViewModel>()

	@Inject
	lateinit var cacheFactory: CacheDataSource.Factory

	/**
	 * Built lazily because a property initializer runs at construction, before the injected
	 * cacheFactory is assigned.
	 */
	private val mediaSourceFactory: ProgressiveMediaSource.Factory by lazy {
		ProgressiveMediaSource.Factory(cacheFactory)
	}

	/**
	 * Lazy because requireContext() throws until the fragment is attached.
	 */
	private val onBoardingAdapter by lazy {
		OnBoardingAdapter(requireContext(), mediaSourceFactory)
	}

	var snackbar: CustomSnackbar? = null
	var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

	private var scrollPosition: Int = 0
	var pendingPurchase: Boolean = false

	private val feedbackController =
		PaymentFeedbackRecyclerController(
			onOfferClick = ::updateFeedbackList,
			onFeatureClick = ::showOnBoarding
		)

	override fun onPause() {
		super.onPause()
		// Save the page before detaching the adapter, because T0 reattaches it and jumps back to
		// this index without animation.
		scrollPosition = binding.viewPager.currentItem
		binding.viewPager.adapter = null
	}

	override fun onResume() {
		super.onResume()
		// The adapter must be attached before setCurrentItem, or the saved index has no page to
		// select.
		binding.viewPager.adapter = onBoardingAdapter
		binding.viewPager.setCurrentItem(scrollPosition, false)

		EventLogger.logScreenView(PaymentFeedbackFragment::class.java.simpleName, "FeedbackPaywallScene", null)
	}

	override fun onViewCreated(view: View, bundle: Bundle?) {
		observeFragmentNullable(viewModel.paymentsState, ::onFeedbackPaymentLoaded)
		observeFragmentNullable(viewModel.onBoardingState, ::onFeedbackOnBoardingLoaded)
		observeFragment(viewModel.skuState, ::onFeedbackPurchased)
		observeFragment(viewModel.pendingPurchases, ::onPendingPurchase)
		observeWithOwner(viewModel.failureEvent, ::notifyError)

		setupContent()
		binding.closeBtn.setOnClickListener(FeedbackCloseClickListener(this))
		requireActivity().onBackPressedDispatcher.addCallback(
			viewLifecycleOwner,
			onBackPressed = PaymentBackCallback(this)
		)
	}

	fun navigateBack() {
		val navController = findNavController()
		if (navController.previousBackStackEntry == null) {
			AppLogger.debug("backFromScene: finishAfterTransition")
			activity?.finishAfterTransition()
		} else {
			AppLogger.debug("backFromScene: popBackStack")
			navController.popBackStack()
		}
	}

	fun setupContent() {
		// Loaders, listeners and the onboarding sheet are set up only when online. Offline shows
		// only the no-connection view with a retry button.
		if (viewModel.settings.repository.isOnline()) {
			binding.paymentList.show()
			binding.purchaseContainer.show()
			binding.termsOfService.show()
			binding.noConnectionRoot.hide()

			lifecycleScope.launch(
				block = SubscribeEventsCoroutine(this)
			)
			viewModel.viewModelScope.launch(
				block = PendingPurchasesLoader(viewModel)
			)
			AppLogger.debug("loadFeedbackPaymentsData: ")
			viewModel.viewModelScope.launch(
				context = viewModel.dispatcher,
				block = PaymentsDataLoader(viewModel)
			)
			// The loading view stays visible until onFeedbackPaymentLoaded hides it, and that
			// method reads its visibility to tell the first load from later updates.
			binding.loading.show()

			binding.feedbackList.setController(feedbackController)
			binding.purchaseBtn.setOnClickListener(PurchaseClickListener(this))

			val termsOfService = getString(R.string.terms_of_service)
			val privacyPolicy = getString(R.string.privacy_policy)
			binding.termsOfService.setClickableSpans(
				targets = listOf(termsOfService, privacyPolicy),
				color = requireActivity().getColor(R.color.color_secondary),
				onLongPress = PaywallLinkHandler(termsOfService, this, privacyPolicy)
			)

			bottomSheetBehavior = BottomSheetBehavior.from(binding.onBoardingRoot)

			// The sheet is skipped only when the stored flag is true and forceBoarding is not
			// true. A null forceBoarding counts as not forced, and a missing flag reads false, so
			// onboarding is shown.
			val feedbackOnBoardingShow = PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("FEEDBACK_ON_BOARDING_SHOW", false)
			if (feedbackOnBoardingShow && viewModel.forceBoarding != true) {
				bottomSheetBehavior?.isHideable = true
				bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
			} else {
				AppLogger.debug("loadFeedbackPaymentsData: ")
				viewModel.viewModelScope.launch(
					context = viewModel.dispatcher,
					block = OnBoardingDataLoader(viewModel)
				)

				initOnBoarding(null)
			}
		} else {
			binding.paymentList.hide()
			binding.purchaseContainer.hide()
			binding.termsOfService.hide()
			binding.noConnectionRoot.show()

			// bottomSheetBehavior is assigned only in the online branch, so on a first offline
			// setup this safe call does nothing.
			bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

			binding.retryButton.setOnClickListener(FeedbackSwitchClickListener(this, 0))
		}
	}

	private fun initOnBoarding(position: Int?) {
		AppLogger.debug("initOnBoarding: ")

		val items = listOf(
			OnBoardingModel(
				title = getString(R.string.onboarding_item0_title),
				description = getString(R.string.onboarding_item0_subtitle)
			),
			OnBoardingModel(
				title = getString(R.string.onboarding_item1_title),
				description = getString(R.string.onboarding_item1_subtitle)
			),
			OnBoardingModel(
				title = getString(R.string.onboarding_item2_title),
				description = getString(R.string.onboarding_item2_subtitle)
			)
		)

		binding.onBoardingRoot.show()
		onBoardingAdapter.items = items
		binding.viewPager.adapter = onBoardingAdapter
		binding.pageIndicator.setViewPager2(binding.viewPager)

		// setupContent passes null, so the automatic open logs type "0", the same as tapping the
		// first feature.
		val type = position?.toString() ?: "0"

		EventLogger.logEvent("feedback_paywall_feature", Bundle().apply {
			putString("type", type)
		})

		// Only an explicit position moves the pager; null leaves the current page.
		position?.let {
			binding.viewPager.setCurrentItem(it, false)
		}

		bottomSheetBehavior?.apply {
			state = BottomSheetBehavior.STATE_EXPANDED
			isHideable = true
			addBottomSheetCallback(OnBoardingSheetCallback())
		}

		binding.nextBtn.setOnClickListener(PageNextClickListener(this, items))

		binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(i: Int) {
				AppLogger.debug("onPageSelected: $i")
				// The last page, index 2 of the three items, turns the button into "got it".
				if (i == items.size - 1) {
					binding.nextBtn.setText(R.string.got_it)
				} else {
					binding.nextBtn.setText(R.string.next)
				}
			}
		})
	}

	private fun onFeedbackPaymentLoaded(data: List<FeedbackOfferModel>) {

		AppLogger.debug("onFeedbackPaymentLoaded: offers = $data")

		// Keep the pending purchase state once the loading view is already gone
		if (binding.loading.visibility == View.GONE && pendingPurchase) {
			return
		}

		binding.loading.hide()
		binding.purchaseBtn.show()
		updatePurchaseText()

		val features = arrayListOf(
			PaymentFeatureModel(
				icon = R.drawable.ic_more_levels,
				iconBgTint = R.color.paywall_feature_main_section_1,
				title = getString(R.string.onboarding_item0_title),
				description = getString(R.string.onboarding_item0_subtitle)
			),
			PaymentFeatureModel(
				icon = R.drawable.ic_more_guns,
				iconBgTint = R.color.paywall_feature_main_section_2,
				title = getString(R.string.onboarding_item1_title),
				description = getString(R.string.onboarding_item1_subtitle)
			),
			PaymentFeatureModel(
				icon = R.drawable.ic_more_exercises,
				iconBgTint = R.color.paywall_feature_main_section_3,
				title = getString(R.string.onboarding_item2_title),
				description = getString(R.string.onboarding_item2_subtitle)
			)
		)

		feedbackController.setData(data, features)
	}

	private fun updateFeedbackList(id: String) {
		// Items are changed in place so exactly the offer with a matching id is checked. The same
		// list is then handed back to paymentsState. An unknown id leaves none checked.
		viewModel.paymentsState.value?.let { list ->
			list.forEach {
				it.isChecked = it.offerId == id
			}
			viewModel.paymentsState.value = list
		}
	}

	fun updatePurchaseText() {
		viewModel.paymentsState.value?.let { list ->

			list.firstOrNull { it.isChecked }?.let {
				binding.purchaseBtn.text = getString(R.string.text_purchase,
					when (it.selectedIndex) {
						1 -> resources.getString(R.string.one_month_subtitle, it.selectedIndex)
						in 2..4 -> resources.getString(R.string.few_months_subtitle, it.selectedIndex)
						else -> resources.getString(R.string.some_months_subtitle, it.selectedIndex)
					},
					NumberFormat.getCurrencyInstance(Locale.getDefault()).run {
						// The locale still decides separators and symbol placement. The currency
						// comes from the offer, so the symbol matches the offer, not the device.
						maximumFractionDigits = 2
						// Currency.getInstance throws IllegalArgumentException for an unknown
						// currency code.
						currency = Currency.getInstance(it.currencyCode)
						format(it.price)
					}.run {
						// Drop a trailing decimal separator left by the currency format
						if (last() == '.') substring(0, length - 1) else this
					}
				)
			}
		}
	}

	private fun showOnBoarding(index: Int) {
		// Onboarding items are set before media is requested, so onFeedbackOnBoardingLoaded
		// assigns media to the items built here.
		initOnBoarding(index)
		AppLogger.debug("loadFeedbackPaymentsData: ")
		viewModel.viewModelScope.launch(
			context = viewModel.dispatcher,
			block = OnBoardingDataLoader(viewModel)
		)
	}

	/**
	 * Logs a screen view when the sheet is expanded and when it is hidden. Other states are
	 * ignored.
	 */
	class OnBoardingSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
		override fun onStateChanged(bottomSheet: View, newState: Int) {
			when (newState) {
				BottomSheetBehavior.STATE_EXPANDED -> {
					EventLogger.logScreenView(OnBoardingSheetCallback::class.java.simpleName, "FeedbackOnboardingScene", null)
				}
				BottomSheetBehavior.STATE_HIDDEN -> {
					EventLogger.logScreenView(OnBoardingSheetCallback::class.java.simpleName, "FeedbackPaywallScene", null)
				}
			}
		}

		override fun onSlide(bottomSheet: View, slideOffset: Float) {

		}
	}

	private fun onFeedbackOnBoardingLoaded(model: FeedbackOnBoardingDomainModel) {
		AppLogger.debug("onFeedbackOnBoardingLoaded: model=$model")

		onBoardingAdapter.items.forEachIndexed { index, feedbackOnBoardingModel ->
			val mediaSource = when (index) {
				// Item order maps to the three media URLs. Any index past 2 reuses the third URL.
				0 -> q_2.fromUri(model.page1Url.toUri())
				1 -> q_2.fromUri(model.page2Url.toUri())
				2 -> q_2.fromUri(model.page3Url.toUri())
				else -> q_2.fromUri(model.page3Url.toUri())
			}.run {
				mediaSourceFactory.createMediaSource(this)
			}


			feedbackOnBoardingModel.mediaSource = mediaSource
		}
		// Refresh every item so pages already bound pick up their new mediaSource.
		onBoardingAdapter.notifyItemRangeChanged(0, onBoardingAdapter.items.size)
	}

	private fun onFeedbackPurchased(s: String?) {
		AppLogger.info("onItemPurchased: called with: sku = [$s]")

		// A null or empty sku is treated as a failed purchase: an error snack is shown and the
		// screen stays open.
		if (s.isNullOrEmpty()) {
			CustomSnackbar.SnackbarFactory.make(
				parent = binding.root,
				message = getString(R.string.purchases_failed_txt),
				type = SnackType.ERROR,
				anchorView = binding.purchaseBtn,
				null,
				null
			).show()

			return
		}

		val bundle = Bundle().apply {
			putString("id", s)
		}
		EventLogger.logEvent("feedback_paywall_purchase", bundle)

		binding.purchaseProgress.hide()
		navigateBack()
	}

	fun onPendingPurchase(s: String?) {
		AppLogger.debug("onPendingPurchase() called with: sku = [$s]")

		// Null is ignored. Otherwise pendingPurchase is set, which makes onFeedbackPaymentLoaded
		// skip later updates once loading is hidden.
		s?.let {
			pendingPurchase = true
			// Dismiss any earlier snack so repeated pending events show only one.
			snackbar?.dismiss()
			snackbar = CustomSnackbar.SnackbarFactory.make(
				parent = binding.root,
				message = "You have pending purchase. Please wait...",
				type = SnackType.ATTENTION,
				anchorView = binding.purchaseBtn,
				null,
				null
			)
			snackbar!!.show()

			binding.purchaseProgress.hide()
			binding.purchaseBtn.isEnabled = true
			binding.purchaseBtn.text = getString(R.string.purchase)
		}
	}

	private fun notifyError(failure: Failure) {
		CustomSnackbar.SnackbarFactory.make(
			parent = binding.root,
			message = getString(R.string.error_txt, failure.javaClass.simpleName, failure.message),
			type = SnackType.ERROR,
			anchorView = binding.purchaseBtn,
			null,
			null
		).show()
	}

}
