/*
 * Builds the feedback list screen's Epoxy models from an OfferBundle: a header of three filter
 * chips, then one row per offer. Each build reads the bundle's three offer lists and its three
 * flags. A chip's count is the size of its list, and its checked state is one of the flags. The
 * flags also decide which lists become rows. Chip and row clicks both go out through the two
 * constructor callbacks, so the controller keeps no state of its own.
 */
package com.ixvidex.handgun.app.feedback.all

import android.view.View
import app.feedback.list.FeedbackItemModel_ as AllFeedbackEpoxyModel_
import app.feedback.list.SearchChipsModel_ as FeedbackHeaderEpoxyModel_
import com.ixvidex.handgun.R
import logging.AppLogger
import domain.base.BaseModel
import app.offers.OfferBundle
import domain.types.ContentType
import com.airbnb.epoxy.TypedEpoxyController

class AllFeedbacksRecyclerController(
  private val onClickItem: (contentId: String, title: String) -> Unit,
  private val onClickChip: (ContentType) -> Unit
) : TypedEpoxyController<OfferBundle>() {

  override fun buildModels(bundle: OfferBundle) {

    // The fixed id keeps the header as the same item across rebuilds, and a null list counts as 0.
    FeedbackHeaderEpoxyModel_()
      .id("header")
      .pistolCount(bundle.basicOffers?.size ?: 0)
      .carbineCount(bundle.premiumOffers?.size ?: 0)
      .medicineCount(bundle.lifetimeOffers?.size ?: 0)
      .pistolChecked(bundle.isPurchased)
      .carbineChecked(bundle.isLoaded)
      .medicineChecked(bundle.isError)
      .pistolListener { _: View? -> onClickChip(ContentType.Pistol) }
      .carbineListener { _: View? -> onClickChip(ContentType.Carbine) }
      .medicineListener { _: View? -> onClickChip(ContentType.Medicine) }
      .addTo(this)

    // With no chip checked, every list is shown, premium first; otherwise only the checked lists
    // appear, in basic, premium, lifetime order. For example, isLoaded alone shows only
    // premiumOffers.
    if (!bundle.isPurchased && !bundle.isLoaded && !bundle.isError) {
      populateModels(bundle.premiumOffers)
      populateModels(bundle.basicOffers)
      populateModels(bundle.lifetimeOffers)
    } else {
      if (bundle.isPurchased) populateModels(bundle.basicOffers)
      if (bundle.isLoaded) populateModels(bundle.premiumOffers)
      if (bundle.isError) populateModels(bundle.lifetimeOffers)
    }
  }


  companion object {
    // Entry points of the chip and row click listeners (app.feedback.list).
    @JvmStatic fun onPistolChipClick(c: AllFeedbacksRecyclerController, v: View?) = c.onClickChip(ContentType.Pistol)
    @JvmStatic fun onCarbineChipClick(c: AllFeedbacksRecyclerController, v: View?) = c.onClickChip(ContentType.Carbine)
    @JvmStatic fun onMedicineChipClick(c: AllFeedbacksRecyclerController, v: View?) = c.onClickChip(ContentType.Medicine)
    @JvmStatic fun onFeedbackItemClick(c: AllFeedbacksRecyclerController, model: BaseModel, v: View?) =
      c.onClickItem(model.id, model.title)
  }

  /**
   * A null list adds nothing; each row uses its model id as the Epoxy id and reports that id and
   * title when clicked.
   */
  private fun populateModels(models: List<BaseModel>?) {
    models?.forEach { model ->
      AppLogger.d("populateModels: ${model.id} ${model.title}")
      AllFeedbackEpoxyModel_()
        .id(model.id)
        .title(model.title)
        .imagePreview(model.imagePreviews[0])
        .timestamp(model.duration)
        .levels(model.technicalInfo?.levels ?: emptyList())
        .locations(model.technicalInfo?.locations ?: emptyList())
        .titleRes(
          // label string resource chosen by the feedback type
          when (model.type.ordinal) {
            // The label is picked by ordinal, so reordering the type's constants changes the
            // labels; ordinal 2 gets the drill label, and any ordinal above 3 throws.
            0 -> R.string.item_label_course
            1 -> R.string.item_label_lesson
            2 -> R.string.item_label_drill
            3 -> R.string.item_label_task
            else -> throw NoWhenBranchMatchedException()
          }
        )
        .feedbackState(model.feedbackState)
        .feedbackCount(model.feedbackCount)
        .onRootClickListener { _: View? ->
          onClickItem(model.id, model.title)
        }
        .addTo(this)
    }
  }
}
