/*
 * Binds each monthly card into the shared card row: plate as title, validity period as content,
 * and the days left as value, e.g. remainDays 12 shows "剩余12天".
 */
package com.galmera.cloud.power.module.park.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.MyMonthlyCardBean
import com.galmera.cloud.power.park.R

/** 我的包月卡: plate, validity and the days left. */
class MyMonthlyCardAdapter(list: ArrayList<MyMonthlyCardBean>) : BaseQuickAdapter<MyMonthlyCardBean, BaseViewHolder>(R.layout.park_item_card, list) {
    override fun convert(helper: BaseViewHolder, item: MyMonthlyCardBean) {
        helper.setText(R.id.mCardTitleTv, item.carNo)
            .setText(R.id.mCardContentTv, item.validPeriod)
            .setText(R.id.mCardValueTv, "剩余${item.remainDays}天")
    }
}
