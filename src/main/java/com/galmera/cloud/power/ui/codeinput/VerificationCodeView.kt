/*
 * A single numeric EditText for an SMS code, capped by a length filter. A TextWatcher turns each
 * edit into at most one of the two listener calls. Only one listener is kept, and edits made
 * before one is set reach nobody.
 */
package com.galmera.cloud.power.ui.codeinput

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 验证码输入框: takes up to [etNumber] digits; the listener hears when the last one is typed and when
 * one is deleted.
 */
class VerificationCodeView(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    interface InputCompleteListener {
        fun inputComplete()
        fun deleteContent()
    }

    private var listener: InputCompleteListener? = null

    val etNumber = 6

    val inputContent: String get() = text.toString()

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        // The filter cuts typed or pasted text at 6 characters, so the length check below meets 6
        // only when the field is full.
        filters = arrayOf(InputFilter.LengthFilter(etNumber))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // For example, typing the sixth digit gives before 0, count 1 and length 6, so
                // inputComplete fires. A backspace gives before 1 and count 0, so deleteContent
                // fires, and never also inputComplete.
                if (before > count) listener?.deleteContent() else if (s?.length == etNumber) listener?.inputComplete()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun setInputCompleteListener(listener: InputCompleteListener) {
        this.listener = listener
    }
}
