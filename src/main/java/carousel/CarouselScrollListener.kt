package carousel

import androidx.recyclerview.widget.RecyclerView
import com.ixvidex.handgun.app.base.recyclerview.CustomCarousel

/**
 * While the carousel settles after a fling, the next touch down only stops it: the carousel then
 * hands its parent class a CANCEL in place of that DOWN.
 */
class CarouselScrollListener(private val carousel: CustomCarousel) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        carousel.sendCancelOnDown = newState == RecyclerView.SCROLL_STATE_SETTLING
    }
}
