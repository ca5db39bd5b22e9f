/*
 * Binds each parking coupon into the shared card row: name as title, category as content, and the
 * total price after ¥, e.g. 5 shows "¥5".
 */
package com.galmera.cloud.power.module.park.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.park.R

/** 我的停车券: name, category and price of each coupon. */
class ParkingHomeCouponAdapter(list: ArrayList<MineParkingCouponBean>) : BaseQuickAdapter<MineParkingCouponBean, BaseViewHolder>(R.layout.park_item_card, list) {
    override fun convert(helper: BaseViewHolder, item: MineParkingCouponBean) {
        helper.setText(R.id.mCardTitleTv, item.couponName)
            .setText(R.id.mCardContentTv, item.categoryName)
            .setText(R.id.mCardValueTv, "¥${item.couponTotalPrice}")
    }
}
