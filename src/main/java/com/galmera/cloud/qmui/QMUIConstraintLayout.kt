package com.galmera.cloud.qmui

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 圆角、带阴影的 ConstraintLayout：[radius] 圆角（px），[shadowAlpha] 阴影透明度，阴影大小由 elevation 决定
 */
class QMUIConstraintLayout(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    var radius = 0
        set(value) {
            field = value
            invalidateOutline()
        }
    var shadowAlpha = 0.25f
        set(value) {
            field = value
            invalidateOutline()
        }

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
                outline.alpha = shadowAlpha
            }
        }
        clipToOutline = true
    }
}
