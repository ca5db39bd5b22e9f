/*
 * BaseQuickAdapter calls convert for each row it binds. The only click wired up is on the whole
 * record, mItemRecordLl, which the list screen receives as an item child click.
 */
package com.galmera.cloud.power.module.business.module.certification.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.CertificationRecordListBean

/**
 * 认证记录：姓名、职位、手机号、审核时间与结果（不通过时附原因）
 */
class CertificationRecordListAdapter(data: MutableList<CertificationRecordListBean>) :
        BaseQuickAdapter<CertificationRecordListBean, BaseViewHolder>(R.layout.business_item_certification_record, data) {

    override fun convert(helper: BaseViewHolder, item: CertificationRecordListBean) {
        helper.setText(R.id.mItemNameTv, item.snapshotRealName)
                .setText(R.id.mItemOccupationTv, item.snapshotOccupation)
                .setText(R.id.mItemMobileTv, item.mobile)
                .setText(R.id.mItemTimeTv, item.operatingTimeDesc)
                .setText(R.id.mItemStateTv, when (item.checkState) {
                    2 -> "审核通过"
                    3 -> "审核不通过"
                    4 -> "已解绑"
                    else -> ""
                })
                .setText(R.id.mItemReasonTv, "原因：${item.noPassReason}")
                .setGone(R.id.mItemReasonTv, item.checkState == 3)
                .addOnClickListener(R.id.mItemRecordLl)
        helper.getView<ImageView>(R.id.mItemHeadIv).loadImage(item.headPhoto, R.mipmap.business_icon_me_center_img)
    }
}
