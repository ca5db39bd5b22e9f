/*
 * Binds enterprise items into cards, filling name, listing state, employee count range, industry
 * type and logo, and sets each card's margins from its position. setMargin runs first in convert
 * and casts mRootView's layout params to RecyclerView.LayoutParams, so mRootView has to be the
 * item view the RecyclerView lays out. Listing shows 已上市 only when listType is "1"; any other
 * value shows 未上市.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.qmui.QMUIConstraintLayout
import com.galmera.cloud.utils.DensityUtils

/**
 * 新企业卡片列表适配器
 */
class NewEnterpriseAdapter(datas: MutableList<EnterpriseItemBean>) :
    BaseQuickAdapter<EnterpriseItemBean, BaseViewHolder>(R.layout.business_item_card_new_enterprise, datas) {

    override fun convert(helper: BaseViewHolder, item: EnterpriseItemBean) {
        val rootView = helper.getView<QMUIConstraintLayout>(R.id.mRootView)
        // Margins are set in both branches on every bind because holders are recycled between
        // positions.
        setMargin(helper.adapterPosition, rootView)
        helper.setText(R.id.mTextEnterpriseName, item.enterpriseName)
            .setText(R.id.mTextOnMarket, if (item.listType == "1") "已上市" else "未上市")
        // 缺少人数上限（或上限为 0）时显示“X人以上”
        if (item.employeeNumberMix == null && (item.employeeNumberMax == null || item.employeeNumberMax!!.toInt() == 0)) {
            helper.setText(R.id.mTextPeopleCount, "0人以上")
        } else if (item.employeeNumberMix != null && (item.employeeNumberMax == null || item.employeeNumberMax!!.toInt() == 0)) {
            // Mix "50" with Max null or "0" gives "50人以上".
            helper.setText(R.id.mTextPeopleCount, item.employeeNumberMix + "人以上")
        } else {
            // A non-zero Max, e.g. Mix null and Max "100", gives "0-100人" through the elvis
            // fallback.
            helper.setText(R.id.mTextPeopleCount, (item.employeeNumberMix ?: "0") + "-" + item.employeeNumberMax + "人")

        }
        // A missing or empty industry type blanks the text and removes both mSpace and mView, so
        // no gap or separator is left beside the listing state.
        if (item.industryType2Name == null || item.industryType2Name!!.length == 0) {
            helper.getView<TextView>(R.id.mTextType).setText("")
            helper.getView<Space>(R.id.mSpace).setVisibility(View.GONE)
            helper.getView<View>(R.id.mView).setVisibility(View.GONE)
        } else {
            helper.getView<TextView>(R.id.mTextType).setText(item.industryType2Name)
            helper.getView<Space>(R.id.mSpace).setVisibility(View.VISIBLE)
            helper.getView<View>(R.id.mView).setVisibility(View.VISIBLE)
        }

        val imageView = helper.getView<ImageView>(R.id.mImageLogo)
        // An empty logo URL falls back to the bundled default logo loaded through Glide.
        if (TextUtils.isEmpty(item.enterpriseLogo)) {
            ImageHelper.loadImageFromGlide(mContext, R.mipmap.business_corporate_logo_nor, imageView)
        } else {
            imageView.loadImage(item.enterpriseLogo)
        }
    }

    private fun setMargin(adapterPosition: Int, rootView: QMUIConstraintLayout) {
        // The cast throws if mRootView's params are not RecyclerView.LayoutParams.
        val params = rootView.layoutParams as RecyclerView.LayoutParams
        // 第一项且不是最后一项时不留右边距
        if (adapterPosition == 0 && adapterPosition != data.size - 1) {
            // With three items, position 0 gets 16dp left, 15dp top, 0 right and 30dp bottom, so
            // only the next card's 16dp left margin separates the first two cards.
            params.setMargins(
                DensityUtils.dp2px(mContext, 16f),
                DensityUtils.dp2px(mContext, 15f),
                0,
                DensityUtils.dp2px(mContext, 30f)
            )
        } else {
            // Every later card, and a single lone card, gets 16dp on both sides; the last of three
            // therefore closes with a 16dp right margin.
            params.setMargins(
                DensityUtils.dp2px(mContext, 16f), DensityUtils.dp2px(mContext, 15f),
                DensityUtils.dp2px(mContext, 16f), DensityUtils.dp2px(mContext, 30f)
            )
        }
        // Reassigning layoutParams requests a new layout, so the changed margins take effect.
        rootView.layoutParams = params
    }

    private fun nullToZero(value: String?): String {
        return if (value == null || value == "null") {
            "0"
        } else value
    }
}
