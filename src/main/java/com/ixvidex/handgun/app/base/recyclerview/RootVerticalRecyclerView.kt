/*
 * Vertical Epoxy list that adds a vertical scroll listener when created and filters touch
 * interception by gesture direction. DOWN records the start point, and each MOVE compares the
 * offset from it with the directions the layout manager can scroll. Only gestures in a scrollable
 * direction reach the RecyclerView's own interception logic.
 */
package com.ixvidex.handgun.app.base.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.airbnb.epoxy.EpoxyRecyclerView
import kotlin.math.abs
import carousel.VerticalScrollListener

class RootVerticalRecyclerView
constructor(context: Context, attrs: AttributeSet?) :
    EpoxyRecyclerView(context, attrs) {
    private var touchDownX = 0f
    private var touchDownY = 0f
    // When true, each DOWN is passed to the base logic as a CANCEL copy instead of the real event.
    internal var sendCancelOnDown = false

    init {
        addOnScrollListener(VerticalScrollListener(this))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val layoutManager =
            layoutManager ?: return super.onInterceptTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x
                touchDownY = ev.y
                if (sendCancelOnDown) {
                    // Pass a copy of the DOWN event marked as CANCEL to the parent implementation.
                    val fakeEvent = MotionEvent.obtain(ev)
                    fakeEvent.action = MotionEvent.ACTION_CANCEL
                    val result = super.onInterceptTouchEvent(fakeEvent)
                    fakeEvent.recycle()
                    return result
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - touchDownX
                val dy = ev.y - touchDownY
                // Vertical wins only when strictly larger, so dx = 4, dy = 4 is treated as
                // horizontal.
                val shouldConsumeEvent = if (abs(dy) > abs(dx)) {
                    layoutManager.canScrollVertically()
                } else {
                    layoutManager.canScrollHorizontally()
                }
                if (!shouldConsumeEvent) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
