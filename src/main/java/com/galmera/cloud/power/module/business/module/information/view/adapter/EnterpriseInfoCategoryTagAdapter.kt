/*
 * Binds each tag's typeName and selected flag to a TextView and sends taps to one optional
 * listener. The tap does not change the selected flag here, so the owner must update the items and
 * rebind for the highlight to change.
 */
package com.galmera.cloud.power.module.business.module.information.view.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.IndustryCategoryAppVOSItem

class EnterpriseInfoCategoryTagAdapter(list: List<IndustryCategoryAppVOSItem>) : BaseQuickAdapter<IndustryCategoryAppVOSItem, BaseViewHolder>(R.layout.business_item_enterprise_info_tag, list) {

    private var listener: OnSelectListener? = null

    override fun convert(helper: BaseViewHolder?, item: IndustryCategoryAppVOSItem) {
        helper?.getView<TextView>(R.id.mTextTag)?.apply {
            text = item.typeName
            // The visual state comes only from the item's selected field, which the parent
            // adapter's refreshData sets.
            isSelected = item.selected
            setDelayOnClickListener {
                listener?.callback(item)
            }
        }
    }

    /**
     * Returns this so the call can be chained onto the constructor, as the parent adapter does.
     */
    fun setOnSelectListener(listener: OnSelectListener): EnterpriseInfoCategoryTagAdapter {
        this.listener = listener
        return this
    }

    interface OnSelectListener {
        fun callback(item: IndustryCategoryAppVOSItem)
    }
}
