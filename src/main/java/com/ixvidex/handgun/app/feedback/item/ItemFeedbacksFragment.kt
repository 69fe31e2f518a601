/*
 * Shows the feedback list for one item and the button that opens a support email. onViewCreated
 * starts the list load in the view model's scope, shows the loading view and subscribes to three
 * view-model streams. The stream results then drive the UI: the feedback list fills the Epoxy
 * controller, the nullable purchase state sets up the button, and failures become error snackbars.
 * A row click either opens the detail screen or shows a snackbar, which is kept in a field so
 * onPause can dismiss it.
 */
package com.ixvidex.handgun.app.feedback.item

import app.snackbar.SnackbarType as AppEvent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.databinding.FragmentItemFeedbacksBinding
import com.ixvidex.handgun.domain.exceptions.Failure
import app.base.EmailComposer
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.windowInsetTypesOf
import app.ui3.hide
import app.ui3.observeFragment
import app.ui3.observeFragmentNullable
import app.ui3.observeWithOwner
import app.ui3.show
import app.ui3.viewBinding
import app.feedback.item.FeedbacksInsetsListener
import app.feedback.item.InjectedFragment
import app.feedback.item.ItemFeedbacksViewModel
import app.feedback.item.getFeedbackPurchaseState
import app.feedback.item.loadItemFeedbacks
import logging.AppLogger
import domain.models.FeedbackDomainModel
import app.ui2.CustomSnackbar
import app.telemetry.EventLogger

class ItemFeedbacksFragment
    : InjectedFragment(R.layout.fragment_item_feedbacks) {

    private val viewModel: ItemFeedbacksViewModel by viewModels()
    val binding: FragmentItemFeedbacksBinding by viewBinding(FragmentItemFeedbacksBinding::bind)

    // Holds only the snackbar opened by a row click. The error snackbars from notifyError are not
    // stored, so onPause leaves them alone.
    private var snackbar: CustomSnackbar? = null
    // The click lambda gets the row's id and answered flag from the controller. Answered rows open
    // the detail screen, and model_title is copied from this fragment's own arguments, so it is
    // null when they lack it.
    private val controller = ItemFeedbacksRecyclerController { modelId, isAnswered ->
        AppLogger.instance.log("onItemClick: $modelId $isAnswered")
        if (isAnswered) {
            findNavController().navigate(
                R.id.itemFeedbackFragment, bundleOf(
                    "model_id" to modelId,
                    "model_title" to arguments?.getString("model_title")
                )
            )
        } else {
            val container = binding.container
            val message = getString(R.string.inc_tips_inreview)
            val actionMessage = getString(R.string.notification_btn_warehouse_people)
            // Every click on an unanswered row overwrites this reference. Its action builds an
            // email to the support address.
            snackbar = CustomSnackbar.SnackbarFactory.make(
                binding.root,
                message,
                AppEvent.ATTENTION,
                container,
                {
                    EmailComposer(requireContext()).apply {
                        addSupportAddress()
                    }.send()
                },
                actionMessage
            ).apply { show() }
        }
    }

    override fun onResume() {
        super.onResume()
        EventLogger.logScreenView("ItemFeedbacksFragment", "FeedbackListScene", null)
        // Purchase state is fetched again on every resume, but only when the device is online.
        if (viewModel.resources.localRepository.isOnline()) {
            // The result is not used here; it reaches onFeedbacksAvailable through
            // purchaseStateFlow, which is observed in onViewCreated.
            viewModel.viewModelScope.launch(viewModel.exceptionHandler) { viewModel.getFeedbackPurchaseState() }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the field after dismissing keeps a hidden fragment from holding a stale
        // snackbar.
        snackbar?.dismiss()
        snackbar = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.instance.log("onViewCreated: $this")

        // Pad the root for the status bar
        Insetter.builder()
            .padding(windowInsetTypesOf(statusBars = true))
            .setOnApplyInsetsListener(FeedbacksInsetsListener(this))
            .applyToView(binding.root)

        // The list is filled only by these observers. They are registered before the load is
        // launched below.
        observeFragment(viewModel.feedbacks, ::onFeedbacksLoaded)
        observeFragmentNullable(viewModel.purchaseStateFlow, ::onFeedbacksAvailable)
        observeWithOwner(viewModel.failureEvent, ::notifyError)

        binding.feedbacksList.setController(controller)
        binding.button.setOnClickListener {
            EmailComposer(requireContext()).apply {
                addSupportAddress()
            }.send()
        }

        // A new load starts on every view creation. The loading view stays up until
        // onFeedbacksLoaded hides it.
        viewModel.viewModelScope.launch(viewModel.exceptionHandler) { viewModel.loadItemFeedbacks() }
        binding.loading.show()
    }

    private fun onFeedbacksLoaded(feedbacks: List<FeedbackDomainModel>) {
        AppLogger.instance.log("onFeedbacksLoaded: feedbacks=${feedbacks.size}")
        binding.loading.hide()

        // The data is passed even when empty, so zero models are built and earlier rows are
        // cleared before the empty view is shown.
        controller.setData(feedbacks)
        if (feedbacks.isEmpty()) {
            binding.noItems.show()
            binding.feedbacksList.hide()
        } else {
            binding.feedbacksList.show()
            if (binding.noItems.visibility == View.VISIBLE) binding.noItems.hide()
        }
    }

    // A null state keeps the button disabled and the progress indicator showing
    private fun onFeedbacksAvailable(isAvailable: Boolean?) {
        AppLogger.instance.log("onFeedbacksAvailable: $isAvailable")
        // A null state gives a disabled button with a spinner, no label and a white icon. Both
        // true and false give an enabled button with the label and a black icon, so the Boolean's
        // value is never told apart.
        binding.button.isEnabled = (isAvailable != null)
        if (isAvailable == null) {
            binding.progressIndicator.show()
            binding.button.text = null
            binding.button.iconTint = ColorStateList.valueOf(resources.getColor(R.color.white, null))
        } else {
            binding.progressIndicator.hide()
            binding.button.text = getString(R.string.feedback_answer_leaveFeedback)
            binding.button.iconTint = ColorStateList.valueOf(resources.getColor(R.color.black, null))
        }
    }

    private fun notifyError(failure: Failure) {
        CustomSnackbar.SnackbarFactory.make(
            binding.root,
            getString(R.string.feedback_notification_errorData, failure::class.java.simpleName, failure.message),
            AppEvent.ERROR,
            binding.container
        ).show()
    }
}
