package com.galmera.cloud.ui.flowtag

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.widget.ListAdapter
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

/**
 * 流式标签: [adapter] 的每一项一个标签, 排满一行换行; 数据变化时重排.
 * [tagCheckedMode]: 0 不可选, 1 单选, 2 多选 (只记录, 标签只作展示时不用)
 */
class FlowTagLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FlexboxLayout(context, attrs) {
    var tagCheckedMode = 0

    private val observer = object : DataSetObserver() {
        override fun onChanged() {
            removeAllViews()
            adapter?.let { tags -> for (i in 0 until tags.count) addView(tags.getView(i, null, this@FlowTagLayout)) }
        }
    }

    var adapter: ListAdapter? = null
        set(value) {
            field?.unregisterDataSetObserver(observer)
            field = value
            value?.registerDataSetObserver(observer)
            observer.onChanged()
        }

    init {
        flexWrap = FlexWrap.WRAP
    }
}
