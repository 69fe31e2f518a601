/*
 * Shows every model that has feedbacks in a recycler driven by a controller, with chips that
 * switch flags on the loaded data. The load is started from onViewCreated in the view model's own
 * scope, and its results arrive through the feedbacks observer, which hides the spinner and
 * switches between the list and the empty view. Failures come in through failureEvent and appear
 * as an error snackbar. Tapping a model opens the details destination with its id and title.
 */
package com.ixvidex.handgun.app.feedback.all

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import domain.types.ContentType
import app.snackbar.SnackbarType as AppEvent
import app.feedback.item.FeedbacksInsetsListener as FragmentCallbackAdapter
import app.feedback.list.AllFeedbacksViewModel
import app.feedback.list.HiltFragment
import app.feedback.list.LoadAllFeedbacksJob
import logging.AppLogger
import app.telemetry.EventLogger
import app.ui2.CustomSnackbar
import app.ui3.hide
import app.ui3.observeFragmentNullable
import app.ui3.observeWithOwner
import app.ui3.show
import app.ui3.viewBinding
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.databinding.FragmentAllFeedbacksBinding
import com.ixvidex.handgun.domain.exceptions.Failure
import app.offers.OfferBundle as AllModelsWithFeedbacksUIModel
import dagger.hilt.android.AndroidEntryPoint
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.windowInsetTypesOf
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AllFeedbacksFragment : HiltFragment(R.layout.fragment_all_feedbacks) {

    private val viewModel: AllFeedbacksViewModel by viewModels()
    private val binding by viewBinding(FragmentAllFeedbacksBinding::bind)

    /**
     * Logged on every resume, so coming back to this screen counts as a new view.
     */
    override fun onResume() {
        super.onResume()
        EventLogger.logScreenView("AllFeedbacksFragment", "AllFeedbacksScene", null)
    }

    /**
     * Built when the fragment is constructed, before any view exists; its callbacks reach
     * findNavController and the view model only when a click comes in, by which time the view is
     * attached.
     */
    private val controller = AllFeedbacksRecyclerController(
        onClickItem = { modelId: String, title: String ->
            AppLogger.logger.log("onItemClick: $modelId")
            findNavController().navigate(R.id.feedbackDetailsFragment, Bundle().apply {
                putString("model_id", modelId)
                putString("model_title", title)
            })
        },
        onClickChip = { type: ContentType ->
            AppLogger.logger.log("onChipClick: $type")
            val feedbacks = viewModel.feedbacks
            val data = feedbacks.value
            if (data != null) {
                // Toggles the flag of the chip at this position; the first two are also kept in the view model
                when (type.ordinal) {
                    // Example: with isPurchased false, loading becomes true and isPurchased is set
                    // to that same true.
                    0 -> {
                        viewModel.loading = !data.isPurchased
                        data.isPurchased = viewModel.loading
                    }
                    1 -> {
                        viewModel.loaded = !data.isLoaded
                        data.isLoaded = viewModel.loaded
                    }
                    2 -> {
                        data.isError = !data.isError
                    }
                }
                // The same, now changed, object is written back so observers of feedbacks,
                // onFeedbacksLoaded among them, are told about the switch.
                feedbacks.value = data
            }
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Insetter.builder()
            .padding(windowInsetTypesOf(statusBars = true))
            .setOnApplyInsetsListener(FragmentCallbackAdapter(this))
            .applyToView(binding.root)

        observeFragmentNullable(viewModel.feedbacks, ::onFeedbacksLoaded)
        observeWithOwner(viewModel.failureEvent, ::notifyError)
        binding.feedbacksList.setController(controller)
        AppLogger.logger.log("loadAllFeedbacks: ")
        // A load runs in viewModelScope each time the view is created, so it is not cancelled with
        // the view; exceptions go to the view model's exceptionHandler, not to this fragment.
        viewModel.viewModelScope.launch(viewModel.exceptionHandler) { LoadAllFeedbacksJob(viewModel).run() }
        // The spinner stays until onFeedbacksLoaded hides it.
        binding.loading.show()
    }

    private fun onFeedbacksLoaded(data: AllModelsWithFeedbacksUIModel) {
        AppLogger.logger.log("onFeedbacksLoaded() called with: data isEmpty = [${data.isEmpty()}]")
        binding.loading.hide()
        // The controller gets the data even when it is empty, so the list is cleared before it is
        // hidden.
        controller.setData(data)
        if (data.isEmpty()) {
            binding.noItems.show()
            binding.feedbacksList.hide()
        } else {
            binding.feedbacksList.show()
            // noItems is only hidden when it is showing, so a first non-empty load leaves it as it
            // was.
            if (binding.noItems.isVisible) {
                binding.noItems.hide()
            }
        }
    }

    /**
     * The error text is built from the failure's class simple name and its message through
     * error_template.
     */
    private fun notifyError(failure: Failure) {
        CustomSnackbar.SnackbarFactory.make(
            binding.root,
            getString(R.string.error_template, failure.javaClass.simpleName, failure.message),
            AppEvent.ERROR
        ).show()
    }
}
