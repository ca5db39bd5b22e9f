package com.galmera.cloud.banner_tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.galmera.cloud.power.R

/** Page indicator: one dot per page, the current one selected. */
class BannerTabView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var count: Int = 0
        set(value) {
            field = value
            removeAllViews()
            val size = (6 * resources.displayMetrics.density).toInt()
            repeat(value) {
                addView(View(context).apply { setBackgroundResource(R.drawable.banner_tab_dot) },
                        LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
            }
            setCurrentPosition(0)
        }

    fun setCurrentPosition(position: Int) {
        for (i in 0 until childCount) getChildAt(i).isSelected = i == position
    }
}
