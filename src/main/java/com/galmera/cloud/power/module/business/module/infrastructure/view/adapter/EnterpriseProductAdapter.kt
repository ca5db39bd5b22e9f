/*
 * Binds an enterprise product's name and description to a card.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseProductBean

/**
 * 企业产品卡片
 */
class EnterpriseProductAdapter(list: ArrayList<EnterpriseProductBean>) :
        BaseQuickAdapter<EnterpriseProductBean, BaseViewHolder>(R.layout.business_item_enterprise_product, list) {

    override fun convert(helper: BaseViewHolder, item: EnterpriseProductBean) {
        // Clicks on the card layout reach the host only through the item child click listener,
        // since that is the one view registered here.
        helper.setText(R.id.mTextProductName, item.enterpriseProductName)
                .setText(R.id.mTextProductComment, item.enterpriseProductComment)
                .addOnClickListener(R.id.mLayoutProduct)
    }
}
