/*
 * Binds each enterprise item into a square list row, filling name, industry type, listing state,
 * logo and an employee count range. When highlightStr is non-empty, the keyword inside the name is
 * colored with mainColor through the highlight extension; otherwise the plain name is shown. Taps
 * on mLayoutContent are reported through the adapter's child-click listener, and the row's bottom
 * line is hidden only on the last item of data.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.loadImage
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.power.expand.highlight

/**
 * 企业广场列表适配器，可高亮企业名称中的关键字
 */
class EnterpriseSquareListAdapter(
    datas: MutableList<EnterpriseItemBean>,
    private val highlightStr: String = ""
) : BaseQuickAdapter<EnterpriseItemBean, BaseViewHolder>(R.layout.business_list_enterprise_square_list, datas) {

    override fun convert(helper: BaseViewHolder, item: EnterpriseItemBean) {
        // Registering the child id routes taps on the content area to the adapter's item-child
        // click listener.
        helper.addOnClickListener(R.id.mLayoutContent)
        val name = item.enterpriseName
        // For listing state, a listType of "0" shows 未上市 and any other value shows 已上市.
        helper.setText(
            R.id.mTextEnterpriseName,
            if (TextUtils.isEmpty(highlightStr)) {
                name
            } else {
                name.highlight(highlightStr, ContextCompat.getColor(mContext, R.color.mainColor))
            }
        )
            .setText(R.id.mTextEnterpriseType, item.industryType2Name)
            .setText(
                R.id.mTextEnterpriseOnMarket, if (item.listType == "0") {
                    "未上市"
                } else {
                    "已上市"
                }
            )
        val imageView = helper.getView<ImageView>(R.id.mImageLogo)
        // An empty logo URL falls back to the bundled default logo loaded through Glide.
        if (TextUtils.isEmpty(item.enterpriseLogo)) {
            ImageHelper.loadImageFromGlide(mContext, R.mipmap.business_corporate_logo_nor, imageView)
        } else {
            imageView.loadImage(
                item.enterpriseLogo
            )
        }
        // 缺少人数上限（或上限为 0）时显示“X人以上”
        if (item.employeeNumberMix == null && (item.employeeNumberMax == null || item.employeeNumberMax!!.toInt() == 0)) {
            // A null Mix with Max null or "0" has no usable bound at all, so the text is fixed.
            helper.setText(R.id.mTextEnterprisePeopleCount, "0人以上")
        } else if (item.employeeNumberMix != null && (item.employeeNumberMax == null || item.employeeNumberMax!!.toInt() == 0)) {
            // Mix "50" with Max null or "0" gives "50人以上".
            helper.setText(R.id.mTextEnterprisePeopleCount, item.employeeNumberMix + "人以上")
        } else {
            // Both present, e.g. Mix "20" and Max "99", gives "20-99人"; a null Mix here, with a
            // non-zero Max, becomes "0".
            helper.setText(R.id.mTextEnterprisePeopleCount, nullToZero(item.employeeNumberMix) + "-" + item.employeeNumberMax + "人")
        }

        // Runs after the chained setText, so a null or empty industryType2Name ends as blank text
        // and also collapses the mView separator.
        if (item.industryType2Name == null || item.industryType2Name!!.length == 0) {
            helper.getView<TextView>(R.id.mTextEnterpriseType).text = ""
            helper.getView<View>(R.id.mView).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.mTextEnterpriseType).text = item.industryType2Name
            helper.getView<View>(R.id.mView).visibility = View.VISIBLE
        }
        if (helper.adapterPosition == data.size - 1) {
            // INVISIBLE rather than GONE keeps the space the line takes, so the last row stays the
            // same height as the others.
            helper.getView<View>(R.id.mViewLine).visibility = View.INVISIBLE

        } else {
            helper.getView<View>(R.id.mViewLine).visibility = View.VISIBLE
        }
    }

    private fun nullToZero(value: String?): String {
        // Treats both null and the literal text "null" as "0".
        return if (value == null || value == "null") {
            "0"
        } else value
    }
}
