/*
 * Fills one item_share_type row per share option; whichever screen holds the adapter learns the
 * picked option from its child-click callback, which gets that row's position.
 */
package com.galmera.cloud.power.module.share

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.R
import com.galmera.cloud.power.entity.bean.ShareTypeBean

/** 分享方式: icon and name; the whole item is a child click. */
class ShareListAdapter(list: MutableList<ShareTypeBean>) : BaseQuickAdapter<ShareTypeBean, BaseViewHolder>(R.layout.item_share_type, list) {
    /**
     * Runs again whenever a recycled row is rebound, so it sets the name, the icon and the click
     * target every time.
     */
    override fun convert(helper: BaseViewHolder, item: ShareTypeBean) {
        helper.setText(R.id.mShareName, item.name)
                .setImageResource(R.id.mShareIcon, item.icon)
                .addOnClickListener(R.id.mShareItem)
    }
}
