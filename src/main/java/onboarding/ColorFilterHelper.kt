package onboarding

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.core.graphics.ColorUtils

/** Darkening filter that stands in for the blur where the Toolkit is missing. */
object ColorFilterHelper {
  /** A colour between colorOne (percent 0) and colorTow (percent 1) laid over the image. */
  fun createGradientFilter(percent: Float, colorOne: Int, colorTow: Int): ColorFilter =
    PorterDuffColorFilter(ColorUtils.blendARGB(colorOne, colorTow, percent), PorterDuff.Mode.SRC_ATOP)
}
