/*
 * Binds month-card applications into the shared card row: plate and card type, the effective
 * period joined by "至", and a review status.
 */
package com.galmera.cloud.power.module.park.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.ParkPayIndexMonthCardApplyDtos
import com.galmera.cloud.power.park.R

/** 停车申请: plate and card, the period applied for, and whether it is approved. */
class ParkingApplicationDetailsAdapter(list: ArrayList<ParkPayIndexMonthCardApplyDtos>) :
    BaseQuickAdapter<ParkPayIndexMonthCardApplyDtos, BaseViewHolder>(R.layout.park_item_card, list) {
    override fun convert(helper: BaseViewHolder, item: ParkPayIndexMonthCardApplyDtos) {
        // Only parkApplyStatus 1 shows "已通过"; any other value shows "审核中". A null field would
        // print as "null" in these templates.
        helper.setText(R.id.mCardTitleTv, "${item.carNo}  ${item.cardType}")
            .setText(R.id.mCardContentTv, "${item.effectiveDateBegin} 至 ${item.effectiveDateEnd}")
            .setText(R.id.mCardValueTv, if (item.parkApplyStatus == 1) "已通过" else "审核中")
    }
}
