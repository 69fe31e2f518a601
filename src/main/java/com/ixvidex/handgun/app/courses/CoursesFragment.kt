/*
 * Shows the course list. On view creation it observes the view model's course data and failure
 * events, attaches the Epoxy controller with this fragment as its listener, shows the loading
 * indicator and starts a load. Each data emission rebuilds the rows and hides the indicator. The
 * same load request serves both first display and language changes.
 */
package com.ixvidex.handgun.app.courses

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.base.BaseBookmarkViewModel
import app.ui.BaseHiltFragment
import app.courses.CoursesViewModel
import logging.AppLogger
import app.telemetry.EventLogger
import app.ui3.hide
import app.ui3.observeFragmentNullable
import app.ui3.observeWithOwner
import app.ui3.show
import app.ui3.viewBinding
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.databinding.FragmentCoursesBinding
import domain.models.CourseDomainModel
import kotlinx.coroutines.launch

class CoursesFragment : BaseHiltFragment(R.layout.fragment_courses) {

  private val viewModel: CoursesViewModel by viewModels()

  private val binding by viewBinding(FragmentCoursesBinding::bind)
  private val recyclerController = CoursesRecyclerController()

  override fun onResume() {
    super.onResume()
    // Logged on every resume, so returning to this screen counts again.
    EventLogger.logScreenView("CoursesFragment", "CoursesScene", null)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    observeFragmentNullable(viewModel.coursesData, ::onCoursesDataReceived)
    observeWithOwner(viewModel.failureEvent, ::showFailure)

    // Must happen before the user can tap a tile, because the controller's click handlers read
    // this listener.
    recyclerController.setListener(this)
    binding.recyclerView.setController(recyclerController)
    onLanguageChanged()
    // Stays visible until the first emission reaches onCoursesDataReceived.
    binding.loading.show()
  }

  private fun onCoursesDataReceived(data: Pair<List<CourseDomainModel>, Boolean>) {
    AppLogger.d("onCoursesDataReceived() called with: data = [${data.first.size}]")
    recyclerController.setData(data)
    binding.loading.hide()
  }

  override fun getBookmarkViewModel(): BaseBookmarkViewModel {
    return viewModel
  }

  override fun getSnackbarContainer(): ViewGroup {
    return binding.root
  }

  override fun onLanguageChanged() {
    AppLogger.d("requestInitialData: ")
    // Launched in the view model's scope, so the load outlives this view.
    viewModel.viewModelScope.launch(viewModel.dispatcher) {
      viewModel.loadCourses()
    }
  }
}
