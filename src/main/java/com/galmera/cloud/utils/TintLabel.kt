package com.galmera.cloud.utils

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/** 标签：文字为 [color]，底色为同色的浅色圆角块 */
fun TextView.tintLabel(@ColorInt color: Int) {
    setTextColor(color)
    background = GradientDrawable().apply {
        setColor(ColorUtils.setAlphaComponent(color, 0x1A))
        cornerRadius = 2 * resources.displayMetrics.density
    }
}
