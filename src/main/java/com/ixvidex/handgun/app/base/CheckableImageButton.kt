package com.ixvidex.handgun.app.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageButton

/**
 * Checkable 이미지 버튼
 * - [isChecked] 상태에 따라 다른 이미지를 표시하는 이미지 버튼.
 */
class CheckableImageButton : AppCompatImageButton, Checkable {

    private var checked: Boolean = false
    private var checkable: Boolean = true
    private var pressable: Boolean = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {}

    /**
     * 현재 버튼의 누름 상태를 반환한다.
     * @return 현재의 누름 상태 (true = checked, false = unchecked)
     */
    override fun isChecked(): Boolean {
        return this.checked
    }

    /**
     * 누름 상태를 토글한다.
     */
    override fun toggle() {
        // Goes through setChecked, so toggling does nothing while checkable is false.
        isChecked = !this.checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val drawableState: IntArray
        if (isChecked) {
            // One extra slot is reserved so that merging state_checked fits into the array.
            drawableState = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        } else
            drawableState = super.onCreateDrawableState(extraSpace)

        return drawableState
    }

    /**
     * 버튼의 누름 상태를 설정한다.
     * - 만약 버튼이 누름 상태들을 지원하지 않는다면 (checkable = false) 누름상태를
     * 변경할수 없다.
     *
     * @param checked 설정될 누름 상태
     */
    override fun setChecked(checked: Boolean) {
        // When checkable is false the checked state stays at its last value; an unchanged value
        // skips the drawable refresh.
        if (checkable && this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    /**
     * 버튼이 누름 상태를 지원하는지 설정한다
     *
     * @param checkable 누름 상태의 지원 여부.
     */
    fun setCheckable(checkable: Boolean) {
        if (this.checkable != checkable) {
            this.checkable = checkable
        }
    }

    /**
     * 버튼의 눌림 상태 반영 여부를 설정한다.
     *
     * @param pressable 눌림 상태 반영 여부
     */
    fun setPressable(pressable: Boolean) {
        this.pressable = pressable
    }

    /**
     * While pressable is false the pressed state never changes, so pressed drawables never show.
     */
    override fun setPressed(pressed: Boolean) {
        if (pressable) {
            super.setPressed(pressed)
        }
    }

    companion object {

        /**
         * 버튼이 누름 상태일 때 결정되는 [drawableState][View.onCreateDrawableState]
         */
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }

}
