/*
 * Shows one card per enterprise space. Each card is labelled with the room name of the space held
 * in the wrapper's data.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.EnterpriseAdapterBean
import com.galmera.cloud.power.entity.bean.EnterpriseSpaceListVOBean
import com.galmera.cloud.power.profile.R

/** 企业空间 cards */
class EnterpriseRoomAdapter(data: List<EnterpriseAdapterBean<EnterpriseSpaceListVOBean.EnterpriseSpaceShowVOSBean>>) :
    BaseQuickAdapter<EnterpriseAdapterBean<EnterpriseSpaceListVOBean.EnterpriseSpaceShowVOSBean>, BaseViewHolder>(R.layout.personal_item_enterprise_card, data) {

    override fun convert(helper: BaseViewHolder?, item: EnterpriseAdapterBean<EnterpriseSpaceListVOBean.EnterpriseSpaceShowVOSBean>?) {
        // A null item, data or room name leaves the card's text empty.
        helper?.setText(R.id.mCardTv, item?.data?.roomName)
    }
}
