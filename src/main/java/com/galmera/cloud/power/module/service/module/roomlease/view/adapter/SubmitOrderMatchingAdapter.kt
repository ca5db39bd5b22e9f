/*
 * Feeds a list of facility names to a tag layout as text views.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.galmera.cloud.power.service.R

/**
 * 会议室配套设施标签 (FlowTagLayout 的 adapter)
 */
class SubmitOrderMatchingAdapter(private val context: Context, private val list: ArrayList<String>) : BaseAdapter() {

    /**
     * Appends to the list rather than replacing it. The list is the one passed in, so the caller
     * sees the same additions.
     */
    fun addData(data: List<String>) {
        list.addAll(data)
        notifyDataSetChanged()
    }

    override fun getCount() = list.size

    override fun getItem(position: Int) = list[position]

    override fun getItemId(position: Int) = position.toLong()

    /**
     * Recycled views are reused. The tag layout's root must be a TextView, since the cast throws
     * otherwise.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        ((convertView ?: LayoutInflater.from(context).inflate(R.layout.business_item_enterprise_info_tag, parent, false)) as TextView)
            .apply { text = list[position] }
}
