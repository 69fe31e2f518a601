package catalog

import androidx.annotation.StringRes
import com.ixvidex.handgun.R

/** Shooting positions; an item's technicalInfo.locations name them by index into entries. */
enum class Location(@StringRes val titleResId: Int) {
    Standing(R.string.location_standing),
    Kneeling(R.string.location_kneeling),
    Sitting(R.string.location_sitting),
    Prone(R.string.location_prone)
}
