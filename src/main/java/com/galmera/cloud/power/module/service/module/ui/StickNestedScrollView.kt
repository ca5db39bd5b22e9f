/*
 * A scroll view whose content's direct children can stick to the top. On each scroll, every child
 * tagged with the sticky string and scrolled past the top is shifted down by the overflow. This
 * keeps it at the top edge, raised above later siblings.
 */
package com.galmera.cloud.power.module.service.module.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.galmera.cloud.power.service.R

/**
 * 吸顶滚动: 内容里 tag 为 R.string.sticky 的子 View 滚出顶部后停在顶部, 去掉 tag 即随内容滚动
 */
class StickNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Only the direct children of the first child are checked; with no ViewGroup there,
        // nothing moves.
        val content = getChildAt(0) as? ViewGroup ?: return
        for (i in 0 until content.childCount) {
            content.getChildAt(i).apply {
                // For example, with top 300 and scroll 450, the child is stuck and shifted 150
                // down.
                val stuck = tag == context.getString(R.string.sticky) && t > top
                translationY = if (stuck) (t - top).toFloat() else 0F
                // A z of 1 draws the stuck child over content that scrolls beneath it.
                translationZ = if (stuck) 1F else 0F
            }
        }
    }
}
