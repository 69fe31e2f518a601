package com.ixvidex.handgun.app.feedback.all

import android.view.View
import app.feedback.list.AllFeedbackEpoxyModel_
import app.feedback.list.FeedbackHeaderEpoxyModel_
import logging.AppLogger
import domain.base.BaseModel
import app.offers.OfferBundle
import domain.types.ContentType
import com.airbnb.epoxy.TypedEpoxyController

/**
 * Rebuilds the header and rows from the whole bundle on every setData; the three callbacks run on
 * the UI thread when tapped.
 */
class AllFeedbacksRecyclerController(
  private val onClickItem: (contentId: String, title: String) -> Unit,
  private val onClickChip: (ContentType) -> Unit
) : TypedEpoxyController<OfferBundle>() {

  override fun buildModels(bundle: OfferBundle) {

    // Null lists count as 0. Each chip's checked state follows its bundle flag.
    FeedbackHeaderEpoxyModel_()
      .id()
      .pistolCount(bundle.primaryOffers?.size ?: 0)
      .carbineCount(bundle.secondaryOffers?.size ?: 0)
      .medicineCount(bundle.tertiaryOffers?.size ?: 0)
      .pistolChecked(bundle.isPurchased)
      .carbineChecked(bundle.isLoaded)
      .medicineChecked(bundle.isError)
      .pistolListener { _: View? -> onClickChip(ContentType.Pistol) }
      .carbineListener { _: View? -> onClickChip(ContentType.Carbine) }
      .medicineListener { _: View? -> onClickChip(ContentType.Medicine) }
      .addTo(this)

    // With no chip checked, all lists show in the order secondary, primary, tertiary. Otherwise
    // only the checked lists show, in the order primary, secondary, tertiary.
    if (!bundle.isPurchased && !bundle.isLoaded && !bundle.isError) {
      populateModels(bundle.secondaryOffers)
      populateModels(bundle.primaryOffers)
      populateModels(bundle.tertiaryOffers)
    } else {
      if (bundle.isPurchased) populateModels(bundle.primaryOffers)
      if (bundle.isLoaded) populateModels(bundle.secondaryOffers)
      if (bundle.isError) populateModels(bundle.tertiaryOffers)
    }
  }


  private fun populateModels(models: List<BaseModel>?) {
    models?.forEach { model ->
      AppLogger.d("populateModels: ${model.id} ${model.title}")
      AllFeedbackEpoxyModel_()
        .id(model.id)
        .title(model.title)
        .difficultLevel(model.description)
        .pistolLevel(model.technicalInfo.pistolLevel)
        .carbineLevel(model.technicalInfo.carbineLevel)
        .image(model.imageUrls[0])
        .labelId(
          // label string resource chosen by the feedback type
          when (model.type.ordinal) {
            // Keyed on the type's ordinal, so reordering its enum constants changes each row's
            // label. Ordinals above 3 throw.
            0 -> 2132017718
            1 -> 2132017745
            2 -> 2132017722
            3 -> 2132017797
            else -> throw NoWhenBranchMatchedException()
          }
        )
        .pointCost(model.pointsToOpen)
        .state(model.state)
        .onClickListener { _: View? ->
          onClickItem(model.id, model.title)
        }
        .addTo(this)
    }
  }
}
