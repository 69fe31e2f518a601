/*
 * Shows the lessons list. On view creation it observes the view model's lessons data and failures,
 * hands the recycler controller this fragment as its click listener, starts a load and shows the
 * loading indicator. Loaded data goes to the controller through onLessonsDataReceived, which also
 * hides the indicator, and failures go to showFailure. A language change reruns the same load.
 */
package com.ixvidex.handgun.app.lessons

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.ui.BaseHiltFragment
import app.lessons.LessonsViewModel
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.databinding.FragmentLessonsBinding
import com.ixvidex.handgun.domain.exceptions.Failure
import app.base.BaseBookmarkViewModel
import domain.models.LessonDomainModel
import kotlinx.coroutines.launch
import app.telemetry.EventLogger
import app.ui3.hide
import app.ui3.observeFragmentNullable
import app.ui3.observeWithOwner
import app.ui3.show
import app.ui3.viewBinding

class LessonsFragment : BaseHiltFragment(R.layout.fragment_lessons) {
    private val viewModel : LessonsViewModel by viewModels()
    private val binding : FragmentLessonsBinding by viewBinding(FragmentLessonsBinding::bind)
    private val recyclerController = LessonsRecyclerController()

    override fun onResume() {
        super.onResume()
        EventLogger.logScreenView("LessonsFragment", "LessonsScene", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeFragmentNullable(viewModel.lessonsData, ::onLessonsDataReceived)
        observeWithOwner(viewModel.failure, ::notifyError)

        // The controller's listener is lateinit and is read when a tile is tapped, so it is set
        // before any data can be shown.
        recyclerController.setListener(this)
        binding.recyclerView.setController(recyclerController)
        onLanguageChanged()
        binding.loading.show()
    }

    override fun getBookmarkViewModel(): BaseBookmarkViewModel = viewModel
    override fun getSnackbarContainer(): ViewGroup = binding.root

    override fun onLanguageChanged() {
        // The load runs in the view model's scope on its dispatcher, so its result reaches the
        // screen only through the observed lessonsData.
        viewModel.viewModelScope.launch(viewModel.dispatcher) {
            viewModel.loadLessonsData()
        }
    }

    /**
     * The first item holds the lessons to show, and the second is the flag the controller uses to
     * mark every tile as free.
     */
    private fun onLessonsDataReceived(data: Pair<List<LessonDomainModel>, Boolean>) {
        recyclerController.setData(data)
        binding.loading.hide()
    }

    private fun notifyError(failure: Failure) {
        showFailure(failure)
    }
}
