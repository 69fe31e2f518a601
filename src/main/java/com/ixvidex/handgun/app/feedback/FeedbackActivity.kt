/*
 * Hosts the feedback screens: it inflates its own layout, draws edge to edge, and picks the
 * navigation graph's start destination from the launching intent's "feedback_navigation_type"
 * ordinal. The "model_title" extra, plus "model_id" for the camera, details and gallery routes,
 * becomes the start destination's arguments. The view model's feedback count feeds
 * setFeedbacksCount, which hides the progress view and colours the number. Purchase events are
 * collected in lifecycleScope while the activity lives, and a destination listener gets every
 * navigation change.
 */
package com.ixvidex.handgun.app.feedback

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.feedback.adapters.FeedbackCallbackAdapter
import app.feedback.purchase.FeedbackBaseActivity
import app.feedback.purchase.FeedbackDestinationListener
import app.feedback.purchase.FeedbackNavigationType
import app.feedback.purchase.FeedbackViewModel
import app.feedback.purchase.PurchaseEventSubscriber
import logging.AppLogger
import app.ui2.CustomSnackbar
import app.ui3.hide
import app.ui3.observeActivityNullable
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.databinding.ActivityFeedbackBinding
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.Side
import dev.chrisbanes.insetter.windowInsetTypesOf
import kotlinx.coroutines.launch

class FeedbackActivity : FeedbackBaseActivity() {

    val viewModel: FeedbackViewModel by viewModels()

    /**
     * Inflated with no parent on first access, which setContentView in onCreate makes happen; NONE
     * skips locking, so it must only be read on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityFeedbackBinding.bind(layoutInflater.inflate(R.layout.activity_feedback, null))
    }

    private lateinit var navController: NavController

    lateinit var snackbar: CustomSnackbar

    /**
     * Snackbars raised through the base activity attach to this activity's root view.
     */
    override fun getSnackbarContainer(): ViewGroup = binding.root

    // Colours the trailing number part of the text
    fun highlightCount(fullText: String, numberPart: String) {
        // numberPart must be the exact tail of fullText, since the span is measured back from the
        // end: for "Feedbacks: 12" (13 chars) and "12", chars 11 to 13 are coloured. A numberPart
        // longer than fullText gives a negative start, which setSpan rejects.
        val spannable = SpannableString(fullText)
        spannable.setSpan(ForegroundColorSpan(getColor(R.color.color_bright_zinc)), fullText.length - numberPart.length, fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.feedbacksCount.text = spannable
    }

    private fun setFeedbacksCount(count: Int) {
        val isVisible = binding.feedbacksCount.isVisible
        AppLogger.logger.log("setFeedbacksCount: $count isVisible=$isVisible")
        binding.progress.hide()
        val text = count.toString()
        // The count is formatted into the string resource and then the same digits are passed
        // again so highlightCount can find them at the end.
        highlightCount(getString(R.string.feedbacks_count_text, text), text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.logger.log("onCreate: ")
        // Lets content draw under the system bars; the Insetter below puts back bottom padding for
        // the navigation and status bar insets.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)
        Insetter.builder()
            .padding(windowInsetTypesOf(navigationBars = true, statusBars = true), Side.BOTTOM)
            .setOnApplyInsetsListener(FeedbackCallbackAdapter(this))
            .applyToView(binding.root)
        observeActivityNullable(viewModel.feedbackCount, ::setFeedbacksCount)
        binding.closeButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // The subscriber lives in lifecycleScope, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            PurchaseEventSubscriber(this@FeedbackActivity).subscribePurchaseEvents()
        }

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.feedbackHostFragment) as NavHostFragment
        navController = navHostFragment.navController
        // The listener is added before the graph is set, so it also sees the first destination.
        navController.addOnDestinationChangedListener(FeedbackDestinationListener(this@FeedbackActivity))
        val graph = navController.navInflater.inflate(R.navigation.feedback_graph)

        // A missing extra reads as -1 and, like an ordinal past the last enum value, closes the
        // screen before any graph is set.
        val navigationOrdinal = intent.getIntExtra("feedback_navigation_type", -1)
        if (navigationOrdinal == -1 || navigationOrdinal >= FeedbackNavigationType.values().size) {
            finishAfterTransition()
            return
        }
        val bundle = Bundle()
        // The title is passed for every route; a missing extra stores null.
        bundle.putString("model_title", intent.getStringExtra("model_title"))
        when (FeedbackNavigationType.values()[navigationOrdinal]) {
            FeedbackNavigationType.LISTING -> {
                graph.setStartDestination(R.id.fragmentList)
            }
            FeedbackNavigationType.CAMERA -> {
                graph.setStartDestination(R.id.fragmentCamera)
                val modelId = intent.getStringExtra("model_id")
                AppLogger.logger.log("onCreate: FeedbackNavigationType.Camera modelId = $modelId")
                bundle.putString("model_id", modelId)
            }
            FeedbackNavigationType.DETAILS -> {
                graph.setStartDestination(R.id.fragmentDetails)
                bundle.putString("model_id", intent.getStringExtra("model_id"))
            }
            FeedbackNavigationType.GALLERY -> {
                graph.setStartDestination(R.id.fragmentGallery)
                bundle.putString("model_id", intent.getStringExtra("model_id"))
            }
            FeedbackNavigationType.OFFER -> {
                graph.setStartDestination(R.id.fragmentOffer)
            }
        }
        // The start destination has to be chosen before this call, because setGraph navigates to
        // it straight away with bundle as its arguments.
        navController.setGraph(graph, bundle)
    }
}
