/*
 * Shows category tags as a list. When the adapter is built as movable, a tapped tag is announced
 * on the default EventBus instead of being handled here.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setDelayOnItemClickListener
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseCategoryBean
import com.galmera.cloud.power.module.business.event.ViewMoveEvent
import org.greenrobot.eventbus.EventBus

/**
 * 流式标签；可移动时点击标签发出 ViewMoveEvent
 */
class FlexBoxTagSimpleAdapter(list: ArrayList<EnterpriseCategoryBean>, movable: Boolean) :
        BaseQuickAdapter<EnterpriseCategoryBean, BaseViewHolder>(R.layout.business_item_category_tag, list) {

    init {
        if (movable) {
            // The event carries the item, this adapter, the position and the tapped view, so a
            // subscriber can move the tag between lists; without movable, no item click listener
            // is set.
            setDelayOnItemClickListener { _, view, position ->
                EventBus.getDefault().post(ViewMoveEvent(data[position], this, position, view))
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: EnterpriseCategoryBean) {
        helper.setText(R.id.mTextTag, item.tag)
    }
}
