/*
 * Screen that lists bookmarked content. It observes the view model's bookmark data and failures,
 * feeds the list into an Epoxy controller, and starts the load once in onCreate. The activity is
 * also the controller's click listener: tile taps open DetailsActivity, and bookmark taps go back
 * to the view model as toggles with a confirming snackbar. An empty list fades in a placeholder
 * image and text, and later non-empty data fades them out.
 */
package com.ixvidex.handgun.app.bookmarks

import app.telemetry.EventLogger
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import bookmarks.BaseActivity
import app.bookmarks.MainBookmarksViewModel as BookmarksViewModel
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.details.DetailsActivity
import com.ixvidex.handgun.domain.exceptions.Failure
import databinding.ActivityBookmarksBinding
import app.ui3.observeActivityNullable
import app.ui3.observeWithOwner
import kotlinx.coroutines.launch
import app.billing.events.PurchaseWriter
import logging.AppLogger
import domain.base.BaseModel
import app.snackbar.SnackbarType
import types.ItemType
import app.ui2.CustomSnackbar

internal class BookmarksActivity :
    BaseActivity(),
    PurchaseWriter {
    companion object {
        private const val defaultIndex = 0
    }

    private val binding by lazy { ActivityBookmarksBinding.inflate(layoutInflater) }

    private val viewModel: BookmarksViewModel by viewModels()
    private val controller = BookmarksRecyclerController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        observeActivityNullable(viewModel.bookmarksData, ::onBookmarksDataReceived)

        observeWithOwner(viewModel.failure, ::notifyError)

        // The listener is set before the controller is attached, so models built from the first
        // data already have a click target; without it a click would read an uninitialized
        // listener.
        controller.apply {
            setListener(this@BookmarksActivity)
            binding.recyclerView.setController(this)
        }

        val model = viewModel
        // Runs in viewModelScope on the view model's own dispatcher, so the load is tied to the
        // view model's lifetime rather than the activity's.
        model.viewModelScope.launch(model.dispatcher) {
            model.loadBookmarks()
        }

        binding.actionButton.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        EventLogger.logScreenView(
            "BookmarksActivity",
            "BookmarksScene",
            null,
        )
    }

    private fun notifyError(failure: Failure) {
        // The text is built from the failure's simple class name and its message through the
        // failure_generic format.
        CustomSnackbar.SnackbarFactory.make(
            binding.root,
            getString(R.string.failure_generic, failure.javaClass.simpleName, failure.message),
            SnackbarType.ERROR,
            null,
            null,
            null,
        ).show()
    }

    private fun onBookmarksDataReceived(data: Pair<List<BaseModel>, Boolean>) {
        AppLogger.log("onBookmarksDataReceived() called with: data = [$data]")
        // An empty list only shows the placeholder; the header, count and controller keep whatever
        // they showed before.
        if (data.first.isEmpty()) {
            showEmptyState(true)
        } else {
            binding.clHeader.visibility = View.VISIBLE
            // Counts only bookmarked items, e.g. four items with three bookmarked shows 3.
            binding.countText.text = data.first.filter { it.isBookmarked }.size.toString()
            controller.setData(data)

            // The placeholder is faded out only if it is showing, so repeated non-empty updates
            // don't replay the animation.
            if (binding.ivEmptyListBookmarks.visibility == View.VISIBLE) {
                showEmptyState(false)
            }
        }
    }

    private fun showEmptyState(show: Boolean) {
        // The views become visible before the fade-in so the alpha change from 0 to 1 can be seen;
        // when hiding, they stay visible until the fade ends.
        if (show) {
            binding.ivEmptyListBookmarks.visibility = View.VISIBLE
            binding.tvEmptyBookmarks.visibility = View.VISIBLE
        }
        val anim1 =
            ObjectAnimator.ofFloat(
                binding.ivEmptyListBookmarks,
                View.ALPHA,
                if (show) 0f else 1f,
                if (show) 1f else 0f,
            )
        val anim2 =
            ObjectAnimator.ofFloat(
                binding.tvEmptyBookmarks,
                View.ALPHA,
                if (show) 0f else 1f,
                if (show) 1f else 0f,
            )
        val set = AnimatorSet()
        set.playTogether(anim1, anim2)
        set.duration = 170
        set.start()
        set.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                // When hiding, GONE is set only after alpha reaches 0, so the placeholder stops
                // taking layout space once it has faded.
                override fun onAnimationEnd(animator: Animator) {
                    if (!show) {
                        binding.ivEmptyListBookmarks.visibility = View.GONE
                        binding.tvEmptyBookmarks.visibility = View.GONE
                    }
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                }
            },
        )
    }

    // PurchaseWriter implementation
    override fun storeReceipt(
        id: String,
        type: ItemType,
    ) {
        AppLogger.log("onTileClicked() called with: id = [$id]")

        // DetailsActivity receives the item id and the enum name of its type as string extras.
        startActivity(
            Intent(this, DetailsActivity::class.java).apply {
                putExtra("model_id", id)
                putExtra("model_type", type.name)
            },
        )
    }

    // SettingsWriter implementation
    override fun putFlag(
        id: String,
        isSelected: Boolean,
    ) {
        AppLogger.log("onBookmarkClicked() called with: id = [$id], isSelected = [$isSelected]")

        // isSelected is the new desired state, and the snackbar follows it: true shows the added
        // message, false the removed one.
        viewModel.toggleBookmark(id, isSelected)

        val message =
            when (isSelected) {
                true -> binding.root.resources.getString(R.string.snackbar_bookmark_add)
                false -> binding.root.resources.getString(R.string.snackbar_bookmark_remove)
            }
        CustomSnackbar.SnackbarFactory.make(
            binding.root,
            message,
            SnackbarType.BOOKMARKS,
            null,
            null,
            null,
        ).show()
    }

    override fun recordEvent(
        id: String,
        url: String,
        name: String,
    ) {
    }
}
