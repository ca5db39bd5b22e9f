/*
 * Binds each enterprise search result into a list row: its name, an optional industry label, a
 * logo and a line combining listing state with headcount. When highlightStr is non-empty, matches
 * of it in the name are coloured with mainColor. highlightStr is a mutable property and is read on
 * every bind, so changing it affects rows bound after the change.
 */
package com.galmera.cloud.power.module.service.module.search.view.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.loadImage
import com.galmera.cloud.power.expand.highlight
import com.galmera.cloud.power.module.service.module.basic.entity.bean.EnterpriseInfoBean
import com.galmera.cloud.power.service.R
import com.galmera.cloud.utils.tintLabel

/**
 *
 * @param list MutableList<EnterpriseInfoBean>
 * @param highlightStr String 搜索高亮文字
 * @constructor
 */
class EnterpriseSearchListAdapter(list: MutableList<EnterpriseInfoBean>,
                                  var highlightStr: String = "") :
        BaseQuickAdapter<EnterpriseInfoBean, BaseViewHolder>(
                R.layout.service_item_enterprise_list, list) {

    override fun convert(helper: BaseViewHolder, item: EnterpriseInfoBean) {
        // Only listType "1" gives 已上市; any other value, including null, gives 未上市.
        val marketState = if (item.listType == "1") {
            "已上市"
        } else {
            "未上市"
        }
        // A null or empty count is treated as 0, here and for the maximum below.
        val employeeMin = if(TextUtils.isEmpty(item.employeeNumberMix)){
            0
        }else{
            item.employeeNumberMix!!.toInt()
        }
        // The "state/min-" prefix is built before the maximum is known and is used only when the
        // maximum exceeds the minimum.
        val stateInfo = StringBuilder(marketState).append("/")
                .append(employeeMin).append("-")
        val employeeMax = if(TextUtils.isEmpty(item.employeeNumberMax)){
            0
        }else{
            item.employeeNumberMax!!.toInt()
        }
        stateInfo.append(employeeMax).append("人")
        // The label is hidden first, so a recycled row whose item has a null industryType2Name
        // does not keep the previous item's label.
        helper.setVisible(R.id.mTextLabel, false)
        item.industryType2Name?.let {
            helper.setText(
                    R.id.mTextLabel, it
            ).setVisible(
                    R.id.mTextLabel,
                    !TextUtils.isEmpty(it)
            )
        }
        // Worked example: listType "1", min "100" and max "500" give 已上市/100-500人. If max is empty
        // it counts as 0, which is not above 100, so the row shows 已上市/100人以上.
        helper.setText(
                    R.id.mTextEnterpriseName,
                    if (highlightStr == "") {
                        item.enterpriseName
                    } else {
                        item.enterpriseName.highlight(
                                highlightStr,
                                mContext.getColorCompat(R.color.mainColor)
                        )
                    }
            )
            .setText(
                    R.id.mTextOnMarket,
                    if(employeeMax <= employeeMin){
                        "${marketState}/${employeeMin}人以上"
                    }else{
                        stateInfo.toString()
                    }
            )
        helper.getView<ImageView>(R.id.mImageLogo)
                .loadImage(
                        item.enterpriseLogo,
                        R.mipmap.service_icon_park_detail
                )
        val mTextLabel = helper.getView<TextView>(R.id.mTextLabel)
        // The tint is applied on every bind, whether or not the label is visible.
        mTextLabel.tintLabel(Color.parseColor("#FF63B0FC"))
    }
}
