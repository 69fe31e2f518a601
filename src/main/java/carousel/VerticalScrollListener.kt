package carousel

import androidx.recyclerview.widget.RecyclerView
import com.ixvidex.handgun.app.base.recyclerview.RootVerticalRecyclerView

/**
 * While the root list settles after a fling, the next touch down only stops it (see
 * [CarouselScrollListener]).
 */
class VerticalScrollListener(private val list: RootVerticalRecyclerView) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        list.sendCancelOnDown = newState == RecyclerView.SCROLL_STATE_SETTLING
    }
}
