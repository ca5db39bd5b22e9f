/*
 * Shows one card per enterprise contract. Each card is labelled with the contract name held in the
 * wrapper's data.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.ContractPageBean
import com.galmera.cloud.power.entity.bean.EnterpriseAdapterBean
import com.galmera.cloud.power.profile.R

/** 企业合同 cards */
class EnterpriseContractAdapter(data: List<EnterpriseAdapterBean<ContractPageBean.DataBean>>) :
    BaseQuickAdapter<EnterpriseAdapterBean<ContractPageBean.DataBean>, BaseViewHolder>(R.layout.personal_item_enterprise_card, data) {

    override fun convert(helper: BaseViewHolder?, item: EnterpriseAdapterBean<ContractPageBean.DataBean>?) {
        // A null item or data leaves the card's text empty.
        helper?.setText(R.id.mCardTv, item?.data?.contractName)
    }
}
