package com.ixvidex.handgun.app.feedback.camera.success

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.feedback.success.BaseFragment
import app.feedback.success.SuccessUploadViewModel
import logging.AppLogger
import app.navigation.NavHelper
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
    // Runs on every resume, so returning to this screen logs another view.
    EventLogger.logScreenView(
      className = SuccessUploadFeedbackFragment::class.java.simpleName,
      screenName = "FeedbackUploadScene"
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    binding.descriptionTextView.setOnClickListener {
      NavHelper.findNavController(this)
        .navigateUp()
    }

    // Back keeps feedbackChooserFragment on the stack. The callback is removed with the view
    // lifecycle.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
      NavHelper.findNavController(this@SuccessUploadFeedbackFragment).popBackStack(
        R.id.feedbackChooserFragment,
        false
      )
    }

    binding.feedbacksListButton.setOnClickListener {
      // The result goes out under the chooser's REQUEST_KEY. Then the chooser itself is popped as
      // well (inclusive).
      setFragmentResult(
        requestKey = FeedbackChooseProcessFragment.REQUEST_KEY,
        result = buildResultBundle()
      )
      NavHelper.findNavController(this)
        .popBackStack(R.id.feedbackChooserFragment, true)
    }

    // Observe before requesting. The progress shown below stays until setFeedbacksCount hides it.
    viewModel.feedbacksCount.observeFragmentNullable(this, ::setFeedbacksCount)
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
      // Colours only the last textOne.length characters, e.g. a 14-char text ending in "12" gets
      // span 12..14. This is right only when the string resource puts the count at the end.
      setSpan(
        ForegroundColorSpan(requireContext().getColor(R.color.yellow_sea)),
        textAll.length - textOne.length,
        textAll.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
  }

  fun buildResultBundle(): Bundle {
    return Bundle().apply {
      putString("model_id", viewModel.id)
      putString("model_title", viewModel.title)
    }
  }
}
