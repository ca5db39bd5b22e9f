package com.galmera.cloud.ui.recyclerview

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import java.util.Collections

/**
 * 长按拖动排序：拖动时交换列表适配器当前数据中的两项（适配器不是 BaseQuickAdapter 时为 [list]）；[enable] 为 false 时不能拖动
 */
class SimpleLongClickItemDragCallback(private val list: MutableList<*>) : ItemTouchHelper.Callback() {
    var enable = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int = makeMovementFlags(
            if (enable) ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0, 0)

    override fun isLongPressDragEnabled() = enable

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        Collections.swap((recyclerView.adapter as? BaseQuickAdapter<*, *>)?.data ?: list, viewHolder.adapterPosition, target.adapterPosition)
        recyclerView.adapter?.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
