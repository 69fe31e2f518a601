package com.ixvidex.handgun.app.base.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.ixvidex.handgun.R
import kotlin.math.abs
import carousel.CarouselScrollListener
import carousel.SpacingItemDecoration

/**
 * Carousel without built-in item spacing that adds its own scroll listener
 * and spacing decoration.
 */
@ModelView(saveViewState = true, autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CustomCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Carousel(
    context,
    attrs,
) {
    private var touchDownX = 0f
    private var touchDownY = 0f
    internal var sendCancelOnDown = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val layoutManager =
            layoutManager ?: return super.onInterceptTouchEvent(ev)
        // The DOWN position is the origin for every MOVE delta in the same gesture.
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
                // Vertical wins only when strictly larger; a tie such as dx = 5, dy = -5 counts as
                // horizontal and is decided by canScrollHorizontally().
                val shouldConsumeEvent = if (abs(dy) > abs(dx)) {
                    layoutManager.canScrollVertically()
                } else {
                    layoutManager.canScrollHorizontally()
                }
                if (!shouldConsumeEvent) {
                    // Don't intercept a gesture in a direction the layout manager can't scroll.
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * The base setup runs first so the settings below are applied on top of it.
     */
    override fun init() {
        super.init()
        this.setNestedScrollingEnabled(false)
        addOnScrollListener(CarouselScrollListener(this))
        // getDimensionPixelSize rounds the dimension to whole pixels.
        val spacing = resources.getDimensionPixelSize(R.dimen.spacing_default)
        // Built-in spacing is zeroed so gaps come only from the decoration added next.
        this.setItemSpacingDp(0)
        this.addItemDecoration(SpacingItemDecoration(spacing, spacing, spacing))
    }

    /** How many items fill the width: 1.45 shows one item and most of the next. */
    @ModelProp
    fun setWidthRatio(widthRatio: Float) {
        numViewsToShowOnScreen = widthRatio
    }
}
