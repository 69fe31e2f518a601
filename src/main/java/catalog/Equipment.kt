/*
 * Pairs each kind of gear with its title string and its image. The order of the constants is the
 * index mapping, so inserting or reordering them changes which gear a stored index names.
 */
package catalog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ixvidex.handgun.R

/** Gear a drill needs; an item's technicalInfo.equipments name them by index into entries. */
enum class Equipment(@StringRes val titleResId: Int, @DrawableRes val imageResId: Int) {
    /**
     * All six constants use the same placeholder drawable.
     */
    Pistol(R.string.equipment_pistol, R.drawable.equipment_placeholder),
    Magazine(R.string.equipment_magazine, R.drawable.equipment_placeholder),
    Holster(R.string.equipment_holster, R.drawable.equipment_placeholder),
    DummyRounds(R.string.equipment_dummy_rounds, R.drawable.equipment_placeholder),
    Target(R.string.equipment_target, R.drawable.equipment_placeholder),
    Timer(R.string.equipment_timer, R.drawable.equipment_placeholder)
}
