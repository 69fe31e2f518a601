/*
 * Runs a paywall screen that lists purchase offers and can show a three-page onboarding bottom
 * sheet. onViewCreated subscribes to view-model streams for offers, onboarding media, completed
 * purchases, pending purchases and failures, then calls setupContent. setupContent builds the
 * screen for the current connectivity. When online, it launches loaders whose results come back
 * through those streams, and it wires the offer list, purchase button, policy links and the sheet.
 * Tapping an offer rewrites the checked flags in paymentsState, and the offer observer then
 * redraws the list and the price label. A purchase with a non-empty id leaves the screen through
 * navigateBack.
 */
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
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.BaseTransientBottomBar
import app.feedback.payment.hide
import app.feedback.payment.observeFragment
import app.feedback.payment.observeFragmentNullable
import app.feedback.payment.observeWithOwner
import app.feedback.payment.setClickableSpans
import app.feedback.payment.show
import app.ui3.viewBinding
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.AppLogger
import app.snackbar.SnackbarType as SnackType
import app.offers.FeedbackOfferModel
import app.feedback.payment.PaymentFeatureModel
import app.onboarding.OnBoardingAdapter
import app.feedback.payment.OnBoardingModel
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
import app.feedback.payment.itemList
import app.feedback.payment.offerPrice
import app.feedback.payment.networkMonitor
import app.feedback.payment.firstMediaUrl
import app.feedback.payment.secondMediaUrl
import app.feedback.payment.thirdMediaUrl
import app.feedback.payment.make

class PaymentFeedbackFragment : PaymentFeedbackFragmentBase(R.layout.fragment_payment_feedback) {

	val binding by viewBinding(FragmentPaymentFeedbackBinding::bind)

	val viewModel by viewModels<PaymentFeedbackViewModel>()

	/**
	 * Must be injected before mediaSourceFactory is first read, because the lazy initializer below
	 * reads it.
	 */
	@Inject
	lateinit var cacheFactory: CacheDataSource.Factory

	/**
	 * Created once and shared by the onboarding adapter and onFeedbackOnBoardingLoaded, so every
	 * page's media source is built on the injected cache data source factory.
	 */
	private val mediaSourceFactory: ProgressiveMediaSource.Factory by lazy {
		ProgressiveMediaSource.Factory(cacheFactory)
	}

	/**
	 * Lazy because requireContext needs the fragment attached; the same adapter instance is
	 * detached and reattached across pause and resume.
	 */
	private val onBoardingAdapter by lazy {
		OnBoardingAdapter(requireContext(), mediaSourceFactory)
	}

	var snackbar: CustomSnackbar? = null
	var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

	/**
	 * Pager page saved in onPause and restored in onResume; it starts at the first page.
	 */
	private var scrollPosition: Int = 0
	/**
	 * Set to true by onPendingPurchase; while true, onFeedbackPaymentLoaded ignores offer updates
	 * that arrive after the loading view is gone.
	 */
	var pendingPurchase: Boolean = false

	/**
	 * An offer tap re-marks the checked offer through updateFeedbackList, and a feature tap opens
	 * the onboarding sheet at that feature's index.
	 */
	private val feedbackController =
		PaymentFeedbackRecyclerController(
			onOfferClick = ::updateFeedbackList,
			onFeatureClick = ::showOnBoarding
		)

	override fun onPause() {
		super.onPause()
		// The current page is read before the adapter is removed, so onResume can return to it.
		scrollPosition = binding.viewPager.currentItem
		binding.viewPager.adapter = null
	}

	override fun onResume() {
		super.onResume()
		// Reattaches the same adapter and jumps to the saved page without animation.
		binding.viewPager.adapter = onBoardingAdapter
		binding.viewPager.setCurrentItem(scrollPosition, false)

		EventLogger.logScreenView(
			screenName = PaymentFeedbackFragment::class.java.simpleName,
			screenClass = "FeedbackPaywallScene",
			params = null
		)
	}

	override fun onViewCreated(view: View, bundle: Bundle?) {
		// Observers are attached before setupContent launches the loaders that fill these states.
		observeFragmentNullable(this, viewModel.paymentsState, ::onFeedbackPaymentLoaded)
		observeFragmentNullable(this, viewModel.onBoardingState, ::onFeedbackOnBoardingLoaded)
		observeFragment(this, viewModel.skuState, ::onFeedbackPurchased)
		observeFragment(this, viewModel.pendingPurchases, ::onPendingPurchase)
		observeWithOwner(this, viewModel.failureEvent, ::notifyError)

		setupContent()
		// The close button and system back both go through listener objects holding this fragment;
		// the back callback is bound to viewLifecycleOwner, so it is removed with the view.
		binding.closeBtn.setOnClickListener(FeedbackCloseClickListener(this))
		requireActivity().onBackPressedDispatcher.addCallback(
			viewLifecycleOwner,
			onBackPressed = PaymentBackCallback(this)
		)
	}

	fun navigateBack() {
		val navController = findNavController()
		// With no previous back-stack entry there is nothing to pop, so the whole activity
		// finishes with its exit transition instead.
		if (navController.previousBackStackEntry == null) {
			AppLogger.logger.debug("backFromScene: finishAfterTransition")
			activity?.finishAfterTransition()
		} else {
			AppLogger.logger.debug("backFromScene: popBackStack")
			navController.popBackStack()
		}
	}

	fun setupContent() {
		if (viewModel.settings.networkMonitor.isOnline()) {
			show(binding.paymentList)
			show(binding.purchaseContainer)
			show(binding.termsOfService)
			hide(binding.noConnectionRoot)

			// Event subscription runs in the fragment's lifecycle scope, while the loaders run in
			// viewModelScope and are not cancelled with the fragment's lifecycle as long as the
			// view model is kept.
			lifecycleScope.launch(
				block = SubscribeEventsCoroutine(this, null)
			)
			viewModel.viewModelScope.launch(
				block = PendingPurchasesLoader(viewModel, null)
			)
			AppLogger.logger.debug("loadFeedbackPaymentsData: ")
			viewModel.viewModelScope.launch(
				context = viewModel.dispatcher,
				block = PaymentsDataLoader(viewModel, null)
			)
			// The loading view stays visible until onFeedbackPaymentLoaded hides it.
			show(binding.loading)

			binding.feedbackList.setController(feedbackController)
			binding.purchaseBtn.setOnClickListener(PurchaseClickListener(this))

			val termsOfService = getString(R.string.terms_of_service)
			val privacyPolicy = getString(R.string.privacy_policy)
			// Both link texts become clickable spans in the same text view, and one
			// PaywallLinkHandler receives both strings and the fragment.
			setClickableSpans(
				tv = binding.termsOfService,
				linkTexts = listOf(termsOfService, privacyPolicy),
				linkTextColor = requireActivity().getColor(R.color.color_secondary),
				handler = PaywallLinkHandler(termsOfService, this, privacyPolicy)
			)

			bottomSheetBehavior = BottomSheetBehavior.from(binding.onBoardingRoot)

			// The sheet stays hidden only when this preference is true and forceBoarding is not
			// true. For example, a true flag with forceBoarding null hides it, while a false flag
			// loads onboarding media and expands the sheet.
			val feedbackOnBoardingShow = PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("FEEDBACK_ON_BOARDING_SHOW", false)
			if (feedbackOnBoardingShow && viewModel.forceBoarding != true) {
				// isHideable is set before the HIDDEN state so the behavior accepts hiding the
				// sheet.
				bottomSheetBehavior?.isHideable = true
				bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
			} else {
				AppLogger.logger.debug("loadFeedbackPaymentsData: ")
				viewModel.viewModelScope.launch(
					context = viewModel.dispatcher,
					block = OnBoardingDataLoader(viewModel, null)
				)

				// A null position leaves the pager on its current page and logs the feature type
				// as "0".
				initOnBoarding(null)
			}
		} else {
			hide(binding.paymentList)
			hide(binding.purchaseContainer)
			hide(binding.termsOfService)
			show(binding.noConnectionRoot)

			// The safe call only takes effect when an earlier online setup assigned
			// bottomSheetBehavior.
			bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

			binding.retryButton.setOnClickListener(FeedbackSwitchClickListener(this, 0))
		}
	}

	/**
	 * Builds the three onboarding pages, hands them to the shared adapter and binds the page
	 * indicator. It then logs which feature opened the sheet, optionally jumps to a page, expands
	 * the sheet and wires paging controls.
	 */
	private fun initOnBoarding(position: Int?) {
		AppLogger.logger.debug("initOnBoarding: ")

		val items = listOf(
			OnBoardingModel(
				title = getString(R.string.onboarding_item0_title),
				subtitle = getString(R.string.onboarding_item0_subtitle)
			),
			OnBoardingModel(
				title = getString(R.string.onboarding_item1_title),
				subtitle = getString(R.string.onboarding_item1_subtitle)
			),
			OnBoardingModel(
				title = getString(R.string.onboarding_item2_title),
				subtitle = getString(R.string.onboarding_item2_subtitle)
			)
		)

		show(binding.onBoardingRoot)
		onBoardingAdapter.itemList = items
		binding.viewPager.adapter = onBoardingAdapter
		binding.pageIndicator.setViewPager2(binding.viewPager)

		// For example, position 2 logs type "2", and null logs "0".
		val type = position?.toString() ?: "0"

		EventLogger.logEvent("feedback_paywall_feature", Bundle().apply {
			putString("type", type)
		})

		position?.let {
			binding.viewPager.setCurrentItem(it, false)
		}

		// The sheet must be hideable so it can be dismissed after being expanded.
		bottomSheetBehavior?.apply {
			state = BottomSheetBehavior.STATE_EXPANDED
			isHideable = true
			addBottomSheetCallback(OnBoardingSheetCallback())
		}

		binding.nextBtn.setOnClickListener(PageNextClickListener(this, items))

		binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(i: Int) {
				AppLogger.logger.debug("onPageSelected: $i")
				// With three items, index 2 is the last page, so the button reads "got it" there
				// and "next" on pages 0 and 1.
				if (i == items.size - 1) {
					binding.nextBtn.setText(R.string.got_it)
				} else {
					binding.nextBtn.setText(R.string.next)
				}
			}
		})
	}

	private fun onFeedbackPaymentLoaded(data: List<FeedbackOfferModel>) {

		AppLogger.logger.debug("onFeedbackPaymentLoaded: offers = $data")

		// Keep the pending purchase state once the loading view is already gone
		if (binding.loading.visibility == View.GONE && pendingPurchase) {
			return
		}

		hide(binding.loading)
		show(binding.purchaseBtn)
		updatePurchaseText()

		// The feature rows use the same three title and subtitle pairs, in the same order, as the
		// onboarding pages in initOnBoarding.
		val features = arrayListOf(
			PaymentFeatureModel(
				icon = R.drawable.ic_more_levels,
				iconColor = R.color.paywall_feature_main_section_1,
				title = getString(R.string.onboarding_item0_title),
				subtitle = getString(R.string.onboarding_item0_subtitle)
			),
			PaymentFeatureModel(
				icon = R.drawable.ic_more_guns,
				iconColor = R.color.paywall_feature_main_section_2,
				title = getString(R.string.onboarding_item1_title),
				subtitle = getString(R.string.onboarding_item1_subtitle)
			),
			PaymentFeatureModel(
				icon = R.drawable.ic_more_exercises,
				iconColor = R.color.paywall_feature_main_section_3,
				title = getString(R.string.onboarding_item2_title),
				subtitle = getString(R.string.onboarding_item2_subtitle)
			)
		)

		feedbackController.setData(data, features)
	}

	private fun updateFeedbackList(id: String) {
		// Only the offer whose offerId equals id stays checked; with offers A and B, tapping B
		// leaves A false and B true. If no offer matches, all are unchecked, and
		// updatePurchaseText then leaves the button text unchanged. The same list is written back
		// to paymentsState to publish the change to its observer.
		viewModel.paymentsState.value?.let { list ->
			list.forEach {
				it.isChecked = it.offerId == id
			}
			viewModel.paymentsState.value = list
		}
	}

	/**
	 * Uses the first checked offer. selectedIndex picks the period wording: 1 uses one_month, 2 to
	 * 4 use few_months, and anything else (0, 5, 12…) uses some_months. For example, 3 selects
	 * few_months_subtitle. The price is formatted in the default locale with the offer's currency
	 * code and at most two fraction digits.
	 */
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
						maximumFractionDigits = 2
						currency = Currency.getInstance(it.currencyCode)
						format(it.offerPrice)
					}.run {
						// Drop a trailing decimal separator left by the currency format
						if (last() == '.') substring(0, length - 1) else this
					}
				)
			}
		}
	}

	private fun showOnBoarding(index: Int) {
		// Pages are assigned to the adapter before the loader starts, because
		// onFeedbackOnBoardingLoaded walks the adapter's item list to attach media.
		initOnBoarding(index)
		AppLogger.logger.debug("loadFeedbackPaymentsData: ")
		viewModel.viewModelScope.launch(
			context = viewModel.dispatcher,
			block = OnBoardingDataLoader(viewModel, null)
		)
	}

	/**
	 * Logs the onboarding scene when the sheet expands and the paywall scene when it hides; other
	 * states are ignored.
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
		AppLogger.logger.debug("onFeedbackOnBoardingLoaded: model=$model")

		// Pages 0, 1 and 2 take the first, second and third media URLs, and any later index reuses
		// the third. The whole range is then refreshed so visible pages pick up their new media
		// sources.
		onBoardingAdapter.itemList.forEachIndexed { index, feedbackOnBoardingModel ->
			val mediaSource = when (index) {
				0 -> MediaItem.fromUri(model.firstMediaUrl.toUri())
				1 -> MediaItem.fromUri(model.secondMediaUrl.toUri())
				2 -> MediaItem.fromUri(model.thirdMediaUrl.toUri())
				else -> MediaItem.fromUri(model.thirdMediaUrl.toUri())
			}.run {
				mediaSourceFactory.createMediaSource(this)
			}


			feedbackOnBoardingModel.mediaSource = mediaSource
		}
		onBoardingAdapter.notifyItemRangeChanged(0, onBoardingAdapter.itemList.size)
	}

	private fun onFeedbackPurchased(s: String?) {
		AppLogger.logger.info("onItemPurchased: called with: sku = [$s]")

		// A null or empty id is treated as a failed purchase: an error snackbar is shown and the
		// screen stays open.
		if (s.isNullOrEmpty()) {
			CustomSnackbar.SnackbarFactory.make(
				parent = binding.root,
				text = getString(R.string.purchases_failed_txt),
				snackType = SnackType.ERROR,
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
		AppLogger.logger.debug("onPendingPurchase() called with: sku = [$s]")

		// A null id is ignored. Otherwise the previous snackbar is dismissed before a new one is
		// made, so only one pending notice is shown. The button is re-enabled with the plain
		// purchase label, which stays because later offer updates return early while
		// pendingPurchase is true.
		s?.let {
			pendingPurchase = true
			snackbar?.dismiss()
			snackbar = CustomSnackbar.SnackbarFactory.make(
				parent = binding.root,
				text = "You have pending purchase. Please wait...",
				snackType = SnackType.ATTENTION,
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
		// The error text is built from the failure's class simple name and its message.
		CustomSnackbar.SnackbarFactory.make(
			parent = binding.root,
			text = getString(R.string.error_txt, failure.javaClass.simpleName, failure.message),
			snackType = SnackType.ERROR,
			anchorView = binding.purchaseBtn,
			null,
			null
		).show()
	}

}
