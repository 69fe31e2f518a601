package app.tiles

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.ixvidex.handgun.R

/** The bookmark and progress state shared by the tiles. */
object TileStateBinder {

    fun bindBookmark(bookmarkView: ImageView, isBookmarked: Boolean) {
        bookmarkView.setImageResource(if (isBookmarked) R.drawable.ic_bookmark_added else R.drawable.ic_bookmark_not_added)
    }

    /**
     * A completed item gets the completed overlay on its image and a check before its info text;
     * an item begun but not completed shows its progress bar.
     */
    fun bindProgress(
        res: Resources,
        wasComplete: Boolean,
        progress: Int,
        imageView: ImageView,
        infoView: TextView?,
        progressView: ProgressBar
    ) {
        imageView.foreground =
            if (wasComplete) ResourcesCompat.getDrawable(res, R.drawable.tile_image_completed, null) else null
        infoView?.setCompoundDrawablesRelativeWithIntrinsicBounds(if (wasComplete) R.drawable.ic_check else 0, 0, 0, 0)
        progressView.progress = progress
        progressView.visibility = if (!wasComplete && progress > 0) View.VISIBLE else View.GONE
    }
}
