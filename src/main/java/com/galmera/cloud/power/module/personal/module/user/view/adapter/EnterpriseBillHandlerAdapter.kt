/*
 * Shows one card per enterprise bill, labelled with the bill's year and due month.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.BusinessBillListBeanV2
import com.galmera.cloud.power.profile.R

/** 企业账单 cards: the month each bill is due */
class EnterpriseBillHandlerAdapter(data: List<BusinessBillListBeanV2>) :
    BaseQuickAdapter<BusinessBillListBeanV2, BaseViewHolder>(R.layout.personal_item_enterprise_card, data) {

    override fun convert(helper: BaseViewHolder?, item: BusinessBillListBeanV2?) {
        // The year and month are joined with a hyphen as they stand, with no padding. A null item
        // or field shows as the text "null".
        helper?.setText(R.id.mCardTv, "${item?.year}-${item?.payEndDateMonth}")
    }
}
