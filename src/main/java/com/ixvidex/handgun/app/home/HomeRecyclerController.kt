/*
 * Turns a ModelsHolderDomainModel into the home screen's rows: for courses, lessons, drills,
 * bookmarked tasks and partners it adds a header and then a horizontal carousel of tiles, in that
 * fixed order. Tile and bookmark clicks go to a PurchaseWriter that setListener stores, and a
 * partner click goes to it too. The data's typeCount pair (item type, index) is shared by all
 * carousels. Only the carousel whose type matches scrolls to that index, and it sets the pair to
 * null. When hasLoaded is true, course, lesson and drill tiles show PurchaseType.Free instead of
 * their own type.
 */
package com.ixvidex.handgun.app.home

import android.view.View
import app.bookmarks.BookmarkTileModel_ as BookmarkEpoxyModel
import com.ixvidex.handgun.app.base.recyclerview.CustomCarouselModel_ as CarouselModel
import com.airbnb.epoxy.TypedEpoxyController
import com.ixvidex.handgun.R
import app.course.epoxy.ContentTileModel_ as CourseEpoxyModel
import domain.models.ModelsHolderDomainModel
import app.course.epoxy.ContentTileModel_ as LessonEpoxyModel
import app.billing.events.PurchaseWriter
import logging.AppLogger
import tiles.TileModel_ as DrillEpoxyModel
import domain.types.AccessState
import types.ItemType
import domain.types.PurchaseType
import com.ixvidex.handgun.app.home.HeaderModel_ as HeaderEpoxyModel
import com.ixvidex.handgun.app.home.PartnerModel_ as PartnerEpoxyModel

class HomeRecyclerController : TypedEpoxyController<ModelsHolderDomainModel>() {

    /**
     * Read only inside click lambdas and onLessonClick, so models can be built before setListener
     * runs. Any click that arrives before then throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: PurchaseWriter

    /**
     * Headers and carousels get fixed Long ids 1L to 10L (odd for headers, even for carousels), so
     * Epoxy diffing matches them across rebuilds. Tiles inside a carousel use their item's id.
     */
    override fun buildModels(data: ModelsHolderDomainModel) {
        // Safe calls keep a null typeCount from throwing, so "null" is logged for both halves.
        AppLogger.log("buildModels() called with: data = [$data] type ${data.typeCount?.first} position ${data.typeCount?.second}")

        HeaderEpoxyModel()
            .id(1L)
            .titleRes(R.string.header_courses)
            .count(data.coursesList.size).also { add(it) }
        // Each item must have at least one image preview, because imagePreviews[0] throws on an
        // empty list. toInt drops any fractional part of the progress. The bookmark handler sends
        // the opposite of isBookmarked as captured at build time, so clicks repeated before a
        // rebuild send the same value.
        data.coursesList.map {
            CourseEpoxyModel()
                .id(it.id)
                .title(it.title)
                .description(it.description)
                .elapsedMillis(it.duration)
                .levels(it.technicalInfo?.levels.orEmpty())
                .locations(it.technicalInfo?.locations.orEmpty())
                .imagePreview(it.imagePreviews[0])
                .isBookmark(it.isBookmarked)
                .progress(it.progressInfo.percentProgress.toInt())
                .wasComplete(it.progressInfo.wasComplete)
                .isExpanded(it.accessState == AccessState.Available)
                .purchaseType(if (data.hasLoaded) PurchaseType.Free else it.purchaseType)
                .onBookmarkClickListener(View.OnClickListener { _ ->
                    listener.putFlag(it.id, !it.isBookmarked)
                })
                .onTileClickListener(View.OnClickListener { _ ->
                    listener.storeReceipt(it.id, it.type)
                })
        }.let {
            // The carousel receives the mapped list, so an empty coursesList still adds a header
            // with count 0 and an empty carousel.
            CarouselModel()
                .id(2L)
                .widthRatio(1.45f)
                .models(it)
                .onBind { _, carousel, _ ->
                    // Restore the saved scroll position once, then clear it
                    val pair = data.typeCount
                    // The 30 ms delay runs the scroll after binding has finished. For example,
                    // typeCount = (Course, 4) makes this carousel scroll to index 4, while every
                    // other carousel's check fails and it does nothing.
                    if (pair != null && pair.first == ItemType.Course) carousel.postDelayed({
                        carousel.scrollToPosition(pair.second)
                        // Because data is shared, clearing typeCount here also stops every later
                        // bind from scrolling again until the pair is set once more.
                        data.typeCount = null
                    }, 30)
                }
                .also { add(it) }
        }
        HeaderEpoxyModel()
            .id(3L)
            .titleRes(R.string.header_lessons)
            .count(data.lessonsList.size).also { add(it) }
        // Uses the same tile class and the same field mapping as courses, so a change to one list
        // usually needs the same change in the other.
        data.lessonsList.map {
            LessonEpoxyModel()
                .id(it.id)
                .title(it.title)
                .description(it.description)
                .elapsedMillis(it.duration)
                .levels(it.technicalInfo?.levels.orEmpty())
                .locations(it.technicalInfo?.locations.orEmpty())
                .imagePreview(it.imagePreviews[0])
                .isBookmark(it.isBookmarked)
                .progress(it.progressInfo.percentProgress.toInt())
                .wasComplete(it.progressInfo.wasComplete)
                .isExpanded(it.accessState == AccessState.Available)
                .purchaseType(if (data.hasLoaded) PurchaseType.Free else it.purchaseType)
                .onBookmarkClickListener(View.OnClickListener { _ ->
                    listener.putFlag(it.id, !it.isBookmarked)
                })
                .onTileClickListener(View.OnClickListener { _ ->
                    listener.storeReceipt(it.id, it.type)
                })
        }.let {
            // Same restore logic as the course carousel, but it only triggers for ItemType.Lesson.
            CarouselModel()
                .id(4L)
                .widthRatio(1.45f)
                .models(it)
                .onBind { _, carousel, _ ->
                    val pair = data.typeCount
                    if (pair != null && pair.first == ItemType.Lesson) carousel.postDelayed({
                        carousel.scrollToPosition(pair.second)
                        data.typeCount = null
                    }, 30)
                }
                .also { add(it) }
        }
        HeaderEpoxyModel()
            .id(5L)
            .titleRes(R.string.header_drills)
            .count(data.drillsList.size).also { add(it) }
        data.drillsList.map {
            // The drill tile shows fewer fields (no description, duration, levels or locations).
            // Availability goes into isAvailable instead of isExpanded.
            DrillEpoxyModel()
                .id(it.id)
                .title(it.title)
                .imagePreview(it.imagePreviews[0])
                .isBookmarked(it.isBookmarked)
                .progress(it.progressInfo.percentProgress.toInt())
                .wasCompleted(it.progressInfo.wasComplete)
                .isAvailable(it.accessState == AccessState.Available)
                .purchaseType(if (data.hasLoaded) PurchaseType.Free else it.purchaseType)
                .onBookmarkClickListener(View.OnClickListener { _ ->
                    listener.putFlag(it.id, !it.isBookmarked)
                })
                .onTileClickListener(View.OnClickListener { _ ->
                    listener.storeReceipt(it.id, it.type)
                })
        }.let {
            // The width ratio is 2.8f here, not the 1.45f used by the course, lesson and bookmark
            // carousels.
            CarouselModel()
                .id(6L)
                .widthRatio(2.8f)
                .models(it)
                .onBind { _, carousel, _ ->
                    AppLogger.log("buildModels: onBind data.typeCount ${data.typeCount}")
                    val pair = data.typeCount
                    if (pair != null && pair.first == ItemType.Drill) carousel.postDelayed({
                        carousel.scrollToPosition(pair.second)
                        data.typeCount = null
                    }, 30)
                }
                .also { add(it) }
        }
        HeaderEpoxyModel()
            .id(7L)
            .titleRes(R.string.header_bookmarks)
            .count(data.tasksList.size).also { add(it) }
        data.tasksList.map {
            // The price is hidden once the task is completed. hasLoaded is not applied here, so
            // the purchase data always comes from the item.
            BookmarkEpoxyModel()
                .id(it.id)
                .title(it.title)
                .description(it.description)
                .subtitle(it.subtitle)
                .imagePreview(it.imagePreviews[0])
                .bookmarked(it.isBookmarked)
                .price(it.purchase)
                .hidePrice(it.isCompleted)
                .progress(it.progressInfo.percentProgress.toInt())
                .complete(it.progressInfo.wasComplete)
                .unviewed(it.accessState == AccessState.Available)
                .onBookmarkClickListener(View.OnClickListener { _ ->
                    listener.putFlag(it.id, !it.isBookmarked)
                })
                .onTileClickListener(View.OnClickListener { _ ->
                    listener.storeReceipt(it.id, it.type)
                })
        }.let {
            CarouselModel()
                .id(8L)
                .widthRatio(1.45f)
                .models(it)
                .onBind { _, carousel, _ ->
                    val pair = data.typeCount
                    // Bookmarked tasks are restored through ItemType.Task, not their own bookmark
                    // type.
                    if (pair != null && pair.first == ItemType.Task) carousel.postDelayed({
                        carousel.scrollToPosition(pair.second)
                        data.typeCount = null
                    }, 30)
                }
                .also { add(it) }
        }
        // This header passes -1 rather than partnersList.size, unlike the other four headers.
        HeaderEpoxyModel()
            .id(9L)
            .titleRes(R.string.header_brands)
            .count(-1).also { add(it) }
        // A partner click passes the partner's id, url and name to recordEvent instead of
        // storeReceipt.
        data.partnersList.map {
            PartnerEpoxyModel()
                .id(it.id)
                .imagePreview(it.imagePreviews[0])
                .onClickListener { _ ->
                    listener.recordEvent(it.id, it.url, it.name)
                }
        }.let {
            // There is no onBind here, so a typeCount pair never scrolls the partner carousel.
            CarouselModel()
                .id(10L)
                .widthRatio(2.35f)
                .models(it)
                .also { add(it) }
        }
    }

    /**
     * The click lambdas read the field when they are clicked, so a replacement listener takes
     * effect without rebuilding the models.
     */
    fun setListener(listener: PurchaseWriter) {
        this.listener = listener
    }

    // A lesson tile's click as the static entry point the R8-merged ResendEmailClickListener calls.
    companion object {
        /**
         * Goes through the same storeReceipt(id, type) call as a lesson tile click. It reads the
         * controller's lateinit listener, so it also throws if setListener has not run.
         */
        @JvmStatic fun onLessonClick(controller: HomeRecyclerController, lesson: domain.models.LessonDomainModel, view: View) =
            controller.listener.storeReceipt(lesson.id, lesson.type)
    }
}
