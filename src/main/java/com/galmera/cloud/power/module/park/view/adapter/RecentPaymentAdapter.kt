/*
 * Binds recent payments into the shared card row: park name and plate as title, entry and exit
 * times joined by "至", and the amount after ¥.
 */
package com.galmera.cloud.power.module.park.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.RecentPaymentBean
import com.galmera.cloud.power.park.R

/** 最近缴费: car park and plate, the time parked and the amount paid. */
class RecentPaymentAdapter(list: ArrayList<RecentPaymentBean>) : BaseQuickAdapter<RecentPaymentBean, BaseViewHolder>(R.layout.park_item_card, list) {
    override fun convert(helper: BaseViewHolder, item: RecentPaymentBean) {
        helper.setText(R.id.mCardTitleTv, "${item.parkName}  ${item.carNo}")
            .setText(R.id.mCardContentTv, "${item.inTime} 至 ${item.outTime}")
            .setText(R.id.mCardValueTv, "¥${item.amount}")
    }
}
