package com.galmera.cloud.statebutton

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.galmera.cloud.R

/**
 * 主色按钮：按下变深，不可用时变灰
 */
class StateButton(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {
    init {
        setState(StateConfig.newBuilder()
                .setNormalBackgroundColor(ContextCompat.getColor(context, R.color.mainColor))
                .setPressedBackgroundColor(ContextCompat.getColor(context, R.color.mainColorPressed))
                .setUnableBackgroundColor(ContextCompat.getColor(context, R.color.textGrayColor))
                .setNormalTextColor(Color.WHITE)
                .setRadius(4 * resources.displayMetrics.density)
                .build())
    }
}
