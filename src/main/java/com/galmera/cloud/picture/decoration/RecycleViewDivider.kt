/*
 * Reserves a strip after every child of a RecyclerView and paints it. getItemOffsets makes the
 * room, and onDraw fills that room with the paint color before the items themselves are drawn.
 */
package com.galmera.cloud.picture.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** 列表分割线：每行之后一条 [dividerHeight] 像素、[dividerColor] 颜色的线（竖排在下方，横排在右侧） */
class RecycleViewDivider(context: Context, private val orientation: Int, private val dividerHeight: Int,
                         @ColorInt dividerColor: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = dividerColor }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any orientation other than LinearLayoutManager.VERTICAL is treated as horizontal, and
        // the last item gets the gap too.
        if (orientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, dividerHeight) else outRect.set(0, 0, dividerHeight, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) with(parent.getChildAt(i)) {
            // With a child bottom of 300 and dividerHeight 2, the rectangle spans y 300 to 302,
            // exactly the strip getItemOffsets reserved beneath it.
            if (orientation == LinearLayoutManager.VERTICAL) c.drawRect(left.toFloat(), bottom.toFloat(), right.toFloat(), (bottom + dividerHeight).toFloat(), paint)
            else c.drawRect(right.toFloat(), top.toFloat(), (right + dividerHeight).toFloat(), bottom.toFloat(), paint)
        }
    }
}
