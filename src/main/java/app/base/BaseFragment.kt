/*
 * Base fragment that listens to the app-wide EventBus while its view exists. It sends
 * bookmark-count and progress events to the subclass's bookmark view model and language events to
 * onLanguageChanged. As a PurchaseWriter it opens DetailsActivity for a tile through a registered
 * result launcher. It hands bookmark clicks to a view model shared with the host activity.
 * Failures are shown as error snackbars in the container the subclass supplies.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.snackbar.SnackbarType as AppEvent
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.details.DetailsActivity
import com.ixvidex.handgun.domain.eventbus.EventBus
import com.ixvidex.handgun.domain.exceptions.Failure
import app.billing.events.PurchaseWriter
import kotlinx.coroutines.launch
import logging.AppLogger
import app.main.helpers.BookmarkEventViewModel
import app.main.helpers.bookmarkClickedCoroutine
import types.ItemType
import app.ui2.CustomSnackbar

abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId),
    PurchaseWriter {
    /**
     * Scoped to the host activity, so all fragments of that activity share one instance; reading
     * it before the fragment is attached throws.
     */
    private val viewModelDelegate: BookmarkEventViewModel by activityViewModels()

    /**
     * Registered as a field, so registration happens during construction, before the fragment is
     * created, as the activity result API requires.
     */
    private val pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), Order(this))

    abstract fun getBookmarkViewModel(): BaseBookmarkViewModel

    abstract fun getSnackbarContainer(): ViewGroup

    abstract fun onLanguageChanged()

    override fun onResume() {
        super.onResume()
        val logger = AppLogger.instance
        logger.tag(javaClass.simpleName)
        logger.log("onResume: ")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val logger = AppLogger.instance
        logger.tag(javaClass.simpleName)
        logger.log("onViewCreated: ")

        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the view's lifecycle, so a re-created view does not add a second collector.
            // Collection is cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Event types other than the three handled below are logged and ignored.
                EventBus.events.collect {
                    logger.tag(javaClass.simpleName)
                    logger.log("subscribeEvents: " + it)
                    if (it is EventBus.BookmarksCountChangedEvent) {
                        getBookmarkViewModel().onBookmarksCountChanged()
                    } else if (it is EventBus.PlayerProgressChangedEvent) {
                        getBookmarkViewModel().onProgressUpdated(it.id, it.percentProgress, it.wasCompleted)
                    } else if (it is EventBus.LanguageChangedEvent) {
                        onLanguageChanged()
                    }
                }
            }
        }
    }

    /**
     * Empty by default; it is not final, so subclasses may override it.
     */
    override fun recordEvent(id: String, url: String, name: String) {

    }

    /**
     * Final, so every subclass opens details the same way. The type is stored as the enum
     * constant's name string under model_type.
     */
    final override fun storeReceipt(id: String, modelType: ItemType) {
        val logger = AppLogger.instance
        logger.tag(javaClass.simpleName)
        logger.log("onTileClicked() called with: id = [$id]")
        val intent = Intent(requireContext(), DetailsActivity::class.java)
        intent.putExtra("model_id", id)
        intent.putExtra("model_type", modelType.name)
        pickerLauncher.launch(intent)
    }

    fun showFailure(it: Failure) {
        // The message is msg_exception filled with the failure's simple class name and its
        // message, which may be null.
        CustomSnackbar.SnackbarFactory.make(
            parent = getSnackbarContainer(),
            message = getString(
                R.string.msg_exception,
                "${it::class.java.simpleName}",
                it.message
            ),
            type = AppEvent.ERROR
        ).show()
    }

    final override fun putFlag(id: String, flag: Boolean) {
        val logger = AppLogger.instance
        logger.tag(javaClass.simpleName)
        logger.log("onBookmarkClicked() called with: id = [$id], isSelected = [$flag]")
        val viewModel = viewModelDelegate
        // Launched in the shared view model's scope, not the fragment's, so the work continues
        // after the fragment's view is gone and its errors go to that view model's handler.
        viewModel.viewModelScope.launch(viewModel.exceptionHandler) {
            bookmarkClickedCoroutine(viewModel, id, flag)
        }
    }

    /**
     * Only logs; both ids may be null.
     */
    open fun onItemPurchased(modelId: String?, purchaseId: String?) {
        val logger = AppLogger.instance
        logger.tag(javaClass.simpleName)
        logger.log("onItemPurchased() called with: modelId = [$modelId], purchaseId = [$purchaseId]")
    }

    companion object{
        const val DEFAULT_FLAGS = 0
    }
}
