/*
 * Shows the screen after a feedback upload, with the user's total feedback count. Once the view
 * exists, the view model is asked for the count. A spinner stays visible until the observed count
 * arrives, and the count is then written with its number highlighted. Back and a tap on the
 * description both leave the screen. The list button opens the feedback list with the view model's
 * id and title and clears the feedback graph from the stack.
 */
package com.ixvidex.handgun.app.feedback.camera.success

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import app.feedback.success.BaseFragment
import app.feedback.success.SuccessUploadViewModel
import logging.AppLogger
import androidx.navigation.fragment.NavHostFragment as NavHelper
import androidx.navigation.navOptions
import app.telemetry.EventLogger
import app.ui3.hide
import app.ui3.observeFragmentNullable
import app.ui3.show
import app.ui3.viewBinding
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.databinding.FragmentSuccessFeedbackBinding

class SuccessUploadFeedbackFragment : BaseFragment(R.layout.fragment_success_feedback) {

  private val binding by viewBinding(FragmentSuccessFeedbackBinding::bind)
  private val viewModel: SuccessUploadViewModel by viewModels()

  override fun onResume() {
    super.onResume()
    EventLogger.logScreenView(
      screenClass = SuccessUploadFeedbackFragment::class.java.simpleName,
      screenName = "FeedbackUploadScene"
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    binding.descriptionTextView.setOnClickListener {
      NavHelper.findNavController(this)
        .navigateUp()
    }

    // Back returns to the record screen, kept on the stack. The callback is removed with the view
    // lifecycle.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
      NavHelper.findNavController(this@SuccessUploadFeedbackFragment).popBackStack(
        R.id.fragmentCamera,
        false
      )
    }

    binding.feedbacksListButton.setOnClickListener {
      // Opens the list with this model's id and title; the record screen and this one leave the
      // stack.
      NavHelper.findNavController(this)
        .navigate(R.id.fragmentList, buildResultBundle(), navOptions { popUpTo(R.id.feedback_graph) { inclusive = true } })
    }

    // The observer is attached before the request starts, and the spinner stays up until
    // setFeedbacksCount hides it.
    observeFragmentNullable(viewModel.feedbacksCount, ::setFeedbacksCount)
    viewModel.getFeedbacksCount()
    binding.progress.show()
  }

  private fun setFeedbacksCount(feedbacksCount: Int) {

    AppLogger.d("setFeedbacksCount: $feedbacksCount")

    binding.progress.hide()
    val textOne = feedbacksCount.toString()
    val textAll = getString(R.string.your_feedbacks_all_count, textOne)
    binding.allFeedBacksCountTextView.text = SpannableString(
      textAll
    ).apply {
      // This colors the last textOne.length characters, so the formatted string must end with the
      // number; for 42 in a 20-character text, the span runs from 18 until 20.
      setSpan(
        ForegroundColorSpan(requireContext().getColor(R.color.yellow_sea)),
        textAll.length - textOne.length,
        textAll.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
  }

  /**
   * The values are read from the view model when the list button is tapped, under the keys
   * model_id and model_title.
   */
  fun buildResultBundle(): Bundle {
    return Bundle().apply {
      putString("model_id", viewModel.id)
      putString("model_title", viewModel.title)
    }
  }
}
