package com.ixvidex.handgun.app.lessons

import android.view.View
import com.airbnb.epoxy.TypedEpoxyController
import domain.models.LessonDomainModel
import listeners.LessonClickListener
import domain.types.AccessState
import domain.types.PurchaseType
import tiles.LessonTileModel_

class LessonsRecyclerController :
    TypedEpoxyController<Pair<List<LessonDomainModel>, Boolean>>() {

    /**
     * This must be set through setListener before the first click. A click before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: LessonClickListener

    /**
     * Builds one tile per lesson, keyed by lesson.id, so ids must be unique within the list. Every
     * lesson needs at least one entry in titles, or the heading lookup throws.
     */
    override fun buildModels(data: Pair<List<LessonDomainModel>, Boolean>) {

        data.first.forEach { lesson ->

            LessonTileModel_()
                .id(lesson.id)
                .title(lesson.title)
                .subtitle(lesson.subtitle)
                .icon(lesson.iconRes)
                .drills(lesson.technicalInfo.drillIds)
                .extraText(lesson.technicalInfo.extraText)
                .heading(lesson.titles[0])
                .locked(lesson.isLocked)
                .progress(lesson.progress.first.toInt())
                .completed(lesson.progress.second)
                .available(lesson.accessState == AccessState.Available)
                // When the flag is set, every lesson is shown as free
                .purchaseType(if (data.second) PurchaseType.Free else lesson.purchaseType)
                .previewListener(View.OnClickListener { listener.putFlag(lesson.id, !lesson.isLocked) })
                .onClick(View.OnClickListener {
                    listener.storeReceipt(lesson.id, lesson.product)
                })
                .addTo(this)
        }
    }

    fun setListener(listener: LessonClickListener) {
        this.listener = listener
    }
}
