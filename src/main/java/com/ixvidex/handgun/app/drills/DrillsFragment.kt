/*
 * Shows the drills as a single-column list. On view creation it observes the view model's drill
 * data and failure events, requests the data and shows a spinner until data arrives. Each update
 * goes to DrillsRecyclerController, which reports tile clicks back through this fragment as its
 * listener.
 */
package com.ixvidex.handgun.app.drills

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.ixvidex.handgun.R
import app.ui.BaseHiltFragment
import drills.DrillsViewModel
import com.ixvidex.handgun.app.databinding.FragmentDrillsBinding
import app.telemetry.EventLogger
import app.ui3.hide
import app.ui3.observeFragmentNullable
import app.ui3.observeWithOwner
import app.ui3.show
import app.ui3.viewBinding
import app.base.BaseBookmarkViewModel
import logging.AppLogger

class DrillsFragment :
    BaseHiltFragment(R.layout.fragment_drills) {

    private val viewModel: DrillsViewModel by viewModels()

    private val binding: FragmentDrillsBinding by viewBinding(FragmentDrillsBinding::bind)

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back from another screen logs a new view.
        EventLogger.logScreenView("DrillsFragment", "DrillsScene", null)
    }

    private val recyclerController: DrillsRecyclerController = DrillsRecyclerController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeFragmentNullable(
            liveData = viewModel.drillsData,
            callback = {
                AppLogger.bridge.log("onDrillsDataReceived: ")
                recyclerController.setData(it)
                binding.loading.hide()
            })

        observeWithOwner(viewModel.failureEvent) { failure ->
            showFailure(failure)
        }

        // Must be set before any tile is clicked, because the controller's listener is lateinit
        // and is read only inside click lambdas.
        recyclerController.listener = this

        binding.recyclerView.layoutManager =
            GridLayoutManager(requireContext(), 1)
        binding.recyclerView.setController(recyclerController)

        // Reuses the language hook for the first data request, so the first load and a language
        // change take the same path.
        onLanguageChanged()
        binding.loading.show()
    }

    override fun getBookmarkViewModel(): BaseBookmarkViewModel = viewModel

    override fun getSnackbarContainer(): ViewGroup = binding.root

    override fun onLanguageChanged() {
        AppLogger.bridge.log("requestInitialData: ")
        viewModel.getDrillsData()
    }
}
