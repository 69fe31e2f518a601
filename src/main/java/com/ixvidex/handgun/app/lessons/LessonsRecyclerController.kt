/*
 * Builds one tile per lesson, in list order, from a pair of lessons and a flag. When the flag is
 * true, each tile shows the free purchase type instead of the lesson's own. A bookmark tap sends
 * the lesson id and the inverse of its bookmark state to the listener, and a tile tap sends its id
 * and type. The listener must be set before any tile is tapped.
 */
package com.ixvidex.handgun.app.lessons

import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import domain.models.LessonDomainModel
import app.billing.events.PurchaseWriter as LessonClickListener
import domain.types.AccessState
import domain.types.PurchaseType
import app.course.epoxy.ContentTileModel_ as LessonTileModel_

class LessonsRecyclerController :
    TypedEpoxyController<Pair<List<LessonDomainModel>, Boolean>>() {

    /**
     * This is read only inside click callbacks, so a tap before setListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: LessonClickListener

    override fun buildModels(data: Pair<List<LessonDomainModel>, Boolean>) {

        // An empty list builds no tiles. Each lesson needs at least one image preview, since the
        // first one is read by index.
        data.first.forEach { lesson ->

            LessonTileModel_()
                .id(lesson.id)
                .title(lesson.title)
                .description(lesson.description)
                .elapsedMillis(lesson.duration)
                .levels(lesson.technicalInfo?.levels.orEmpty())
                .locations(lesson.technicalInfo?.locations.orEmpty())
                .imagePreview(lesson.imagePreviews[0])
                .isBookmark(lesson.isBookmarked)
                .progress(lesson.progressInfo.percentProgress.toInt())
                .wasComplete(lesson.progressInfo.wasComplete)
                .isExpanded(lesson.accessState == AccessState.Available)
                // When the flag is set, every lesson is shown as free
                .purchaseType(if (data.second) PurchaseType.Free else lesson.purchaseType)
                .onBookmarkClickListener(View.OnClickListener { listener.putFlag(lesson.id, !lesson.isBookmarked) })
                .onTileClickListener(View.OnClickListener {
                    listener.storeReceipt(lesson.id, lesson.type)
                })
                .addTo(this)
        }
    }

    fun setListener(listener: LessonClickListener) {
        this.listener = listener
    }
}
