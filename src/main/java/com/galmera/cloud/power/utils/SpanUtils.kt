/*
 * Chains appends and styles on one SpannableStringBuilder. start marks where the last appended
 * piece begins, so after two appends a style covers only the second piece. create writes the
 * result into the TextView and returns it.
 */
package com.galmera.cloud.power.utils

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Builds a TextView's text piece by piece; each setter styles the piece appended last.
 */
class SpanUtils private constructor(private val textView: TextView) {
    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setClickSpan(clickSpan: ClickableSpan): SpanUtils {
        // After append("同意") and then append("协议"), start is 2 and the length is 4, so the span
        // covers only 协议.
        builder.setSpan(clickSpan, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan; the
        // transparent highlight hides the colour a pressed span would show.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
        return this
    }

    fun setForegroundColor(@ColorInt color: Int): SpanUtils {
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): SpannableStringBuilder {
        // The TextView gets this same builder, and the builder is also returned to the caller.
        textView.text = builder
        return builder
    }

    companion object {
        fun with(textView: TextView) = SpanUtils(textView)
    }
}
