/*
 * Epoxy item showing up to three SearchChip filters, for pistol, carbine and medicine, each with
 * its own count, checked flag and click listener. bind treats each chip separately by the same
 * rule. A positive count shows the chip and pushes the count, checked state and listener into it.
 * A count of zero or less hides it and leaves its other settings alone.
 */
package app.feedback.list

import android.view.View
import app.base.KotlinEpoxyHolder
import app.ui3.hide
import app.ui3.show
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixvidex.handgun.R
import com.ixvidex.handgun.app.base.SearchChip

@EpoxyModelClass(layout = R.layout.item_feedback_chips)
abstract class SearchChipsModel :
    EpoxyModelWithHolder<SearchChipsModel.SearchChipsHolder>() {

    /**
     * A count of 0 or less hides the matching chip, and any positive count shows it.
     */
    @EpoxyAttribute
    @JvmField var pistolCount: Int = 0
    @EpoxyAttribute
    @JvmField var carbineCount: Int = 0
    @EpoxyAttribute
    @JvmField var medicineCount: Int = 0

    /**
     * A checked flag is applied only while its chip's count is positive.
     */
    @EpoxyAttribute
    @JvmField var pistolChecked: Boolean = false
    @EpoxyAttribute
    @JvmField var carbineChecked: Boolean = false
    @EpoxyAttribute
    @JvmField var medicineChecked: Boolean = false

    /**
     * Listeners are left out of Epoxy's hash, so swapping only a listener does not mark the model
     * as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var pistolListener: View.OnClickListener
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var carbineListener: View.OnClickListener
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var medicineListener: View.OnClickListener

    override fun bind(holder: SearchChipsHolder) {
        // Each chip is decided alone. For example, pistolCount 0 with carbineCount 2 hides the
        // pistol chip while the carbine chip still shows with count 2.
        if (pistolCount > 0) {
            holder
                .getPistolChip()
                .show()

            holder
                .getPistolChip()
                .setCount(pistolCount)

            holder
                .getPistolChip()
                .setChecked(
                    pistolChecked
                )

            holder
                .getPistolChip()
                .setChipClickListener(
                    pistolListener
                )
        } else {
            // Only visibility changes here, so a hidden chip keeps the count, checked state and
            // listener from an earlier bind.
            holder.getPistolChip().hide()
        }

        // Carbine follows the same show-and-fill rule, driven by carbineCount.
        if (carbineCount > 0) {
            holder
                .getCarbineChip()
                .show()

            holder
                .getCarbineChip()
                .setCount(carbineCount)

            holder
                .getCarbineChip()
                .setChecked(
                    carbineChecked
                )

            holder
                .getCarbineChip()
                .setChipClickListener(
                    carbineListener
                )
        } else {
            holder.getCarbineChip().hide()
        }

        // Medicine follows the same rule, driven by medicineCount.
        if (medicineCount > 0) {
            holder
                .getMedicineChip()
                .show()

            holder
                .getMedicineChip()
                .setCount(medicineCount)

            holder
                .getMedicineChip()
                .setChecked(
                    medicineChecked
                )

            holder
                .getMedicineChip()
                .setChipClickListener(
                    medicineListener
                )
        } else {
            holder.getMedicineChip().hide()
        }
    }

    /**
     * Declares the three chip views by id from item_feedback_chips; the getters return these same
     * views.
     */
    class SearchChipsHolder : KotlinEpoxyHolder() {
        val pistolChipView by bindView<SearchChip>(R.id.chip_pistol)
        val carbineChipView by bindView<SearchChip>(R.id.chip_carbine)
        val medicineChipView by bindView<SearchChip>(R.id.chip_medicine)

        fun getPistolChip() = pistolChipView

        fun getCarbineChip() = carbineChipView

        fun getMedicineChip() = medicineChipView
    }
}
