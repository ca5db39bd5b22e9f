package com.galmera.cloud.ui.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表分隔线：每行下方一条线，左边空出 [leftDp]；[noDividerPositions] 中的位置（如头部）不画
 */
class LeftNoneDecoration(context: Context, leftDp: Int, private val noDividerPositions: ArrayList<Int>) : RecyclerView.ItemDecoration() {
    private val left = leftDp * context.resources.displayMetrics.density
    private val paint = Paint().apply { color = 0xFFEEEEEE.toInt() }

    private fun divided(parent: RecyclerView, view: View) = parent.getChildAdapterPosition(view) !in noDividerPositions

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divided(parent, view)) outRect.bottom = 1
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            if (divided(parent, view)) c.drawRect(left, view.bottom.toFloat(), parent.width.toFloat(), view.bottom + 1F, paint)
        }
    }
}
