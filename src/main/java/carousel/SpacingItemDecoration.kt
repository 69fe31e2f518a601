package carousel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of a horizontal list: [start] before the first item, [between] after every other item but
 * the last, [end] after the last one.
 */
class SpacingItemDecoration(
    private val start: Int,
    private val between: Int,
    private val end: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = state.itemCount - 1
        outRect.left = if (position == 0) start else 0
        outRect.right = if (position == last) end else between
    }
}
