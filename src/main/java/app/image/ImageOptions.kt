package app.image

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/** Glide options of the cover images on tiles and rows: cropped to fill, cached on disk. */
object ImageOptions {
    fun defaultOptions(): RequestOptions =
        RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
}
