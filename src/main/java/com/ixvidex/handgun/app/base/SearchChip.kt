/*
 * A chip-style FrameLayout that inflates its own layout, binds three child views by hand and
 * recolors them between a checked and an unchecked palette read from XML attributes. The
 * constructor must finish binding before any setter runs, because binding is lateinit. setCount
 * and setChipClickListener write to the bound views, and setChecked applies one palette from the
 * four color fields.
 */
package com.ixvidex.handgun.app.base

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.ResourceIds
import com.ixvidex.handgun.R
import databinding.SearchChipBinding
import androidx.viewbinding.ViewBindings as ViewLookup

class SearchChip: FrameLayout {

    private lateinit var binding: SearchChipBinding

    /**
     * Starts false, so the constructor's setChecked call applies the unchecked palette.
     */
    private var checked = false

    /**
     * 0x0 is fully transparent ARGB, which is what every color stays if its attribute is missing
     * or attrs is null.
     */
    private var checkedBackgroundColor = 0x0
    private var uncheckedBackgroundColor = 0x0
    private var checkedTextColor = 0x0
    private var uncheckedTextColor = 0x0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Get LayoutInflator from Context
        val inflater = LayoutInflater.from(context)

        // Inflate the layout without a parent; its root is added to this view below.
        val view: View = inflater.inflate(R.layout.search_chip, null, false)

        // Bind the child views; a missing one is reported by its resource name.
        var missingId = R.id.searchResultSize
        // Each successful lookup moves missingId to the next view. If searchKeyword is absent, the
        // exception names searchKeyword rather than a view that was found.
        val searchResultSize = ViewLookup.findChildViewById(view, missingId) as TextView?
        if (searchResultSize != null) {
            missingId = R.id.searchKeyword
            val searchKeyword = ViewLookup.findChildViewById(view, missingId) as TextView?
            if (searchKeyword != null) {
                missingId = R.id.searchChipContainer
                val searchChipContainer: View? = ViewLookup.findChildViewById(view, missingId)
                if (searchChipContainer != null) {
                    // The cast assumes the layout's root is a ConstraintLayout, and any other root
                    // throws ClassCastException.
                    val root = view as ConstraintLayout
                    binding = SearchChipBinding(root, searchResultSize, searchKeyword, searchChipContainer)

                    // Add Layout in this View
                    addView(root)

                    // Get Array of Styable attributes of cutomized view
                    val typedArray: TypedArray? = attrs?.let { context.theme.obtainStyledAttributes(it, ResourceIds.firstIds, 0, 0)
                    }

                    // Get values form attributes
                    typedArray?.let {
                        binding.searchKeyword.text = typedArray.getString(R.styleable.SearchChip_searchKeyword)
                        binding.root.setBackgroundResource(R.drawable.chip)

                        checkedBackgroundColor = typedArray.getColor(R.styleable.SearchChip_checkedBackgroundColor, 0x0)
                        uncheckedBackgroundColor = typedArray.getColor(R.styleable.SearchChip_uncheckedBackgroundColor, 0x0)
                        checkedTextColor = typedArray.getColor(R.styleable.SearchChip_checkedTextColor, 0x0)
                        uncheckedTextColor = typedArray.getColor(R.styleable.SearchChip_uncheckedTextColor, 0x0)

                        // Applies the unchecked palette, because checked is still false at
                        // construction.
                        setChecked(checked)

                        typedArray.recycle()
                    }
                    // Returning here skips the missing-view exception below.
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    /**
     * The count is shown as decimal text, so 12 becomes "12".
     */
    fun setCount(count: Int) {binding.searchResultSize.text = count.toString()}

    fun setChipClickListener(listener: View.OnClickListener?) {binding.searchChipContainer.setOnClickListener(listener)}

    /**
     * check 상태 setter.
     * @param checked 체크 여부
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked

        if (this.checked) {
            binding.root.backgroundTintList = ColorStateList.valueOf(checkedBackgroundColor)
            binding.searchKeyword.setTextColor(checkedTextColor)
            binding.searchResultSize.setTextColor(checkedTextColor)
        } else {
            binding.root.backgroundTintList = ColorStateList.valueOf(uncheckedBackgroundColor)
            binding.searchKeyword.setTextColor(uncheckedTextColor)
            binding.searchResultSize.setTextColor(uncheckedTextColor)
        }

        // Enabled follows checked, so a state-aware color or drawable on the count can style it
        // differently.
        binding.searchResultSize.isEnabled = checked
    }

}
