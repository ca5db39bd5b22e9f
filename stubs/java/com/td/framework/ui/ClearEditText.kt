// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.td.framework.R

/** An edit text that shows a clear button at its end while it has focus and text; a tap on it empties the text. */
class ClearEditText(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    private val clear = ContextCompat.getDrawable(context, R.drawable.abc_ic_clear_material)

    private fun updateClear() = setCompoundDrawablesWithIntrinsicBounds(null, null, if (hasFocus() && !text.isNullOrEmpty()) clear else null, null)

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        updateClear()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClear()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null && event.x >= width - totalPaddingRight) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }
}
