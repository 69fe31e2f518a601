/*
 * Turns a pair of course list and flag into one tile per course. When the flag is true, every tile
 * shows as free whatever the course's own purchase type. Bookmark and tile clicks go to the
 * listener given through setListener.
 */
package com.ixvidex.handgun.app.courses

import app.billing.events.PurchaseWriter
import app.course.epoxy.ContentTileModel_ as CourseEpoxyModel_
import logging.AppLogger
import com.airbnb.epoxy.TypedEpoxyController
import domain.models.CourseDomainModel
import domain.types.AccessState
import domain.types.PurchaseType

class CoursesRecyclerController : TypedEpoxyController<Pair<List<CourseDomainModel>, Boolean>>() {

  /**
   * Must be set before any tile is clicked, since reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var listener: PurchaseWriter

  override fun buildModels(data: Pair<List<CourseDomainModel>, Boolean>) {
    AppLogger.d("buildModels: size ${data.first.size}")
    // Each course must have at least one image preview, and its id becomes the Epoxy model id. A
    // bookmark click sends the opposite of the state captured at build time, so a bookmarked
    // course sends false.
    data.first.forEach { course ->
      CourseEpoxyModel_()
          .id(course.id)
          .title(course.title)
          .description(course.description)
          .elapsedMillis(course.duration)
          .levels(course.technicalInfo?.levels.orEmpty())
          .locations(course.technicalInfo?.locations.orEmpty())
          .imagePreview(course.imagePreviews[0])
          .isBookmark(course.isBookmarked)
          .progress(course.progressInfo.percentProgress.toInt())
          .wasComplete(course.progressInfo.wasComplete)
          .isExpanded(course.accessState == AccessState.Available)
          .purchaseType(if (data.second) PurchaseType.Free else course.purchaseType)
          .onBookmarkClickListener { _ -> listener.putFlag(course.id, !course.isBookmarked) }
          .onTileClickListener { listener.storeReceipt(course.id, course.type) }
          .addTo(this)
    }
  }

  fun setListener(listener: PurchaseWriter) {
    this.listener = listener
  }
}
