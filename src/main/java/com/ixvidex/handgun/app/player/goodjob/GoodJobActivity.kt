/*
 * Shows a carousel of recommended items for the item whose id arrives in the launching intent, and
 * lets the user open or bookmark them. onCreate sets up insets, view-model observers, the carousel
 * controller and click listeners, then requests recommendations. Results come back through
 * recommendedData into the controller, and flaggedState toggles the subscribe button. The
 * controller calls back through the PurchaseWriter methods: a tile click starts DetailsActivity
 * and a bookmark click goes to the view model. onResume logs a screen view and an event carrying
 * the intent's type and id extras.
 */
package com.ixvidex.handgun.app.player.goodjob

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import app.listeners.ActionClickListener
import app.listeners.NavigationClickListener
import app.listeners.ResultClickListener
import androidx.core.view.WindowCompat
import com.ixvidex.handgun.app.details.DetailsActivity
import databinding.GoodJobBinding
import dev.chrisbanes.insetter.applyInsetter
import app.ui3.applySystemBarsInsets
import app.ui3.observeActivityNullable
import app.ui3.observeWithOwner
import app.ui3.show
import ui.goodjob.GoodJobViewModel
import domain.models.ItemDomainModel
import javax.inject.Inject
import app.billing.events.PurchaseWriter
import app.telemetry.EventLogger
import logging.AppLogger
import types.ItemType

class GoodJobActivity : GoodJobBaseActivity(), PurchaseWriter {

  companion object {
    const val VISIBLE = View.VISIBLE
  }

  @Inject
  lateinit var logger: EventLogger

  private val binding by lazy(LazyThreadSafetyMode.NONE) { GoodJobBinding.inflate(layoutInflater) }
  private val viewModel by viewModels<GoodJobViewModel>()
  /**
   * Built at construction with this activity as its click listener, so tile and bookmark callbacks
   * land in storeReceipt and putFlag below.
   */
  private val controller = GoodJobRecyclerController(this)

  override fun getRootView(): ViewGroup = binding.root

  override fun storeReceipt(id: String, type: ItemType) {
    AppLogger.log("onTileClicked: id $id")
    val intent = Intent(this, DetailsActivity::class.java)
    // Uses the same extra keys that onResume reads from this activity's own intent.
    intent.putExtra("model_type", type.name)
    intent.putExtra("model_id", id)
    startActivity(intent)
  }

  override fun putFlag(id: String, checked: Boolean) {
    viewModel.onBookmarkChanged(id, checked)
  }

  override fun recordEvent(id: String, url: String, name: String) {
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Content draws behind the system bars, so the done button and the animation view get their
    // insets applied by hand below.
    WindowCompat.setDecorFitsSystemWindows(window, false)

    setContentView(binding.root)

    val btnDone = binding.btnDone
    val carousel = binding.carousel
    val lottie = binding.lottie

    btnDone.applySystemBarsInsets()

    lottie.applyInsetter {
      type(navigationBars = true, statusBars = true) {
        padding(top = true, bottom = true)
      }
    }

    observeActivityNullable(viewModel.recommendedData) { onRecommendedReceived(it) }

    observeActivityNullable(viewModel.flaggedState) { onSubscriptionExistReceived(it) }

    observeWithOwner(viewModel.failureEvent) { notifyFailure(it, null) }

    carousel.apply {
      setNumViewsToShowOnScreen(2.8f)
      setController(controller)
    }

    binding.getFeedback.setOnClickListener(NavigationClickListener(this, 1))

    binding.subscribe.setOnClickListener(ActionClickListener(this, 1))

    binding.result.setOnClickListener(ResultClickListener(this, 1))

    binding.btnDone.setOnClickListener { finishAfterTransition() }

    // Without a model_id extra the screen closes and returns before any fetch, so the observers
    // registered above never receive recommendations.
    val availableId = intent.getStringExtra("model_id") ?: run {
      finishAfterTransition()
      return
    }

    binding.getFeedback.visibility = if (availableId.contains("d")) VISIBLE else View.GONE

    viewModel.fetchRecommended(availableId)
  }

  override fun onResume() {
    super.onResume()
    EventLogger.logScreenView("GoodJobActivity", "GoodJobScene", null)
    val bundle = Bundle().apply {
      putString(
        "fb_content_type",
        intent.getStringExtra("model_type")
      )
      putString(
        "fb_content_id",
        intent.getStringExtra("model_id")
      )
    }
    logger.logEvent("GoodJobScene", bundle)
  }

  private fun onRecommendedReceived(response: Pair<List<ItemDomainModel>, Boolean>) {
    val collection = response.first
    val binding = binding
    binding.carouselCount.text = collection.size.toString()
    // The whole pair goes to the controller because its Boolean decides how every tile's purchase
    // type is shown; the count shows only the list size.
    controller.setData(response)
    binding.carouselTitle.show()
    binding.carouselCount.show()
  }

  private fun onSubscriptionExistReceived(flagged: Boolean) {
    binding.subscribe.visibility = if (flagged) View.GONE else VISIBLE
  }
}
