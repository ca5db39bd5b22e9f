/*
 * Shows industry categories as rows, each with the category's typeName and a wrapping flexbox grid
 * of its child tags drawn by a nested EnterpriseInfoCategoryTagAdapter. A tag tap goes from the
 * inner adapter's listener to this adapter's listener, which gets this adapter, the parent
 * category and the tapped tag. refreshData sets the selected flags across all rows and then
 * redraws the whole list.
 */
package com.galmera.cloud.power.module.business.module.information.view.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.IndustryCategoryAppVOS
import com.galmera.cloud.power.entity.bean.IndustryCategoryAppVOSItem
import com.galmera.cloud.power.entity.bean.IndustryClassificationVO

class EnterpriseInfoCategoryAdapter(list: List<IndustryCategoryAppVOS>) : BaseQuickAdapter<IndustryCategoryAppVOS, BaseViewHolder>(R.layout.business_item_enterprise_category_label, list) {

    private var listener: OnSelectListener? = null
    override fun convert(helper: BaseViewHolder?, item: IndustryCategoryAppVOS) {
        // A new layout manager and tag adapter are built on every bind, so a recycled row never
        // keeps the tags of the category it showed before.
        val manager = FlexboxLayoutManager(mContext)
        manager.flexWrap = FlexWrap.WRAP
        manager.flexDirection = FlexDirection.ROW
        manager.alignItems = AlignItems.STRETCH

        helper?.setText(R.id.mTextCategoryName, item.typeName)
        val adapter = EnterpriseInfoCategoryTagAdapter(item.children).setOnSelectListener(object: EnterpriseInfoCategoryTagAdapter.OnSelectListener {
            override fun callback(model: IndustryCategoryAppVOSItem) {
                // The outer listener is read at tap time, so setting it after rows are bound still
                // takes effect; while it is null, taps do nothing.
                listener?.callback(this@EnterpriseInfoCategoryAdapter, item, model)
            }
        })
        helper?.getView<RecyclerView>(R.id.mRecyclerView)?.run {
            layoutManager = manager
            this.adapter = adapter
        }
    }

    fun setOnSelectListener(listener: OnSelectListener): EnterpriseInfoCategoryAdapter {
        this.listener = listener
        return this
    }

    /**
     * Every tag in every category is overwritten, so earlier selections are cleared: a tag stays
     * selected only if its parent's typeName equals selectModel.name and its own typeName equals
     * selectModel.priName; e.g. a tag "x" under "A" matches name "A" with priName "x", but an "x"
     * under "B" does not.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshData(selectModel: IndustryClassificationVO) {
        data.forEach {
            it.children.forEach { label ->
                label.selected = it.typeName == selectModel.name && label.typeName == selectModel.priName
            }
        }
        // The whole list is redrawn because the selection can move from one row to another.
        notifyDataSetChanged()
    }

    interface OnSelectListener {
        fun callback(adapter: EnterpriseInfoCategoryAdapter, item: IndustryCategoryAppVOS, itemModel: IndustryCategoryAppVOSItem)
    }
}
