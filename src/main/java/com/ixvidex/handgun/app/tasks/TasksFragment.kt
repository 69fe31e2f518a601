/*
 * Shows task bookmarks in an Epoxy recycler and keeps the list in step with TasksViewModel. Each
 * list published on viewModel.tasks goes to TasksRecyclerController.setData, which rebuilds the
 * tiles. The loading indicator is shown when the view is created and hidden when a list arrives.
 * onLanguageChanged starts loadTasks in the view model's scope. A purchase callback marks the
 * matching task completed and republishes the list, which hides that tile's price.
 */
package com.ixvidex.handgun.app.tasks

import app.telemetry.EventLogger
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.databinding.FragmentTasksBinding
import app.base.BaseBookmarkViewModel
import kotlinx.coroutines.launch
import logging.AppLogger
import app.ui.BaseHiltFragment
import app.tasks.TasksViewModel
import app.ui3.hide
import app.ui3.observeFragmentNullable
import app.ui3.observeWithOwner
import app.ui3.show
import app.ui3.viewBinding

class TasksFragment : BaseHiltFragment(R.layout.fragment_tasks) {
    private val binding by viewBinding(FragmentTasksBinding::bind)
    private val viewModel: TasksViewModel by viewModels()
    private val recyclerController = TasksRecyclerController()

    override fun onResume() {
        super.onResume()
        EventLogger.logScreenView("TasksFragment", "TasksScene", null)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each list the view model publishes replaces the controller's data, which rebuilds every
        // tile. The spinner is hidden on any list, including an empty one.
        observeFragmentNullable(viewModel.tasks) { data ->
            recyclerController.setData(data)
            binding.loading.hide()
        }
        observeWithOwner(viewModel.failure) { error ->
            showFailure(error)
        }
        // The fragment serves as the controller's PurchaseWriter. This must run before any tile is
        // clicked, because the controller's listener is lateinit.
        recyclerController.setListener(this)
        binding.recyclerView.setController(recyclerController)
        onLanguageChanged()
        binding.loading.show()
    }

    override fun getBookmarkViewModel(): BaseBookmarkViewModel = viewModel

    override fun getSnackbarContainer(): ViewGroup = binding.root

    override fun onItemPurchased(blueprintKey: String?, flavor: String?) {
        super.onItemPurchased(blueprintKey, flavor)
        val state = viewModel.tasks
        // If no list has been loaded yet, there is no item to flag.
        val currentData = state.value ?: return

        // Flag the purchased item and republish the same list so the UI refreshes
        val updatedItem = currentData.firstOrNull { it.id == blueprintKey && it.productId == flavor }
        // A match needs both the id and the productId. With no match, the list is still
        // republished unchanged.
        updatedItem?.isCompleted = true
        state.value = currentData
    }

    override fun onLanguageChanged() {
        AppLogger.debug("requestInitialData: ")
        val tasksViewModel = viewModel
        // The load runs in viewModelScope on the view model's own dispatcher, so it is tied to the
        // view model's lifetime and not to the fragment's view.
        tasksViewModel.viewModelScope.launch(tasksViewModel.dispatcher) {
            tasksViewModel.loadTasks()
        }
    }
}
