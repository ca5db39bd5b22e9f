/*
 * Fills each visitor invite record row with a status label, the visitor name, a time line and a
 * divider. The status code drives two things: setStateView picks the label text and a StateConfig
 * style, and convert shows visitorTime for status 0 but createTime for any other code. The divider
 * under the last row is hidden.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.visibilityOrGone
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.entity.bean.VisitorContentBean
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState
import com.galmera.cloud.utils.DensityUtils

/**
 * 访客邀请记录列表 Adapter
 */
class VisitorInviteRecordAdapter(datas: MutableList<VisitorContentBean>) :
    BaseQuickAdapter<VisitorContentBean, BaseViewHolder>(R.layout.personal_list_visitor_invite_record, datas) {

    /**
     * With a null helper every call is skipped. A null item or null status reaches setStateView as
     * null, not as the default 0, so no branch matches and a recycled label keeps its earlier text
     * and style.
     */
    override fun convert(helper: BaseViewHolder?, item: VisitorContentBean?) {
        // 状态
        val stateTv = helper?.getView<TextView>(R.id.mStateTv)
        // 设置状态
        setStateView(stateTv, item?.status)
        // 名称
        helper?.setText(R.id.mNameTv, item?.visitorName)
        // 进行中则显示到访时间
        if (item?.status == 0) {
            // Status 0 can only match a non-null item, so visitorTime is formatted directly with
            // FORMAT_1.
            helper?.setText(
                R.id.mTimeTv,
                String.format(
                    "到访时间：%s",
                    DateUtils.getTimeString(item.visitorTime, DateUtils.FORMAT_1)
                )
            )
        } else {
            // This branch takes status 1, 2, any other code, a null status and a null item; a
            // missing createTime falls back to the current time, so the line shows now instead of
            // failing.
            helper?.setText(
                R.id.mTimeTv,
                String.format(
                    "预约时间：%s",
                    DateUtils.getTimeString(item?.createTime ?: System.currentTimeMillis(), DateUtils.FORMAT_1)
                )
            )
        }
        // 最后一项不显示
        helper?.getView<View>(R.id.mView)?.run {
            // True for every row except the one at mData.size - 1; in a list of 5, position 4
            // hides its divider and positions 0 to 3 show theirs.
            visibilityOrGone(helper?.adapterPosition != (mData.size - 1))
        }
    }

    /**
     * 设置状态
     */
    private fun setStateView(stateTv: TextView?, state: Int? = 0) {
        // Each branch sets the text and builds a StateConfig whose pressed colors equal its normal
        // colors, so the label looks the same when pressed, with a 2 dp corner radius converted to
        // pixels. Codes other than 0, 1 and 2 change nothing.
        stateTv?.run {
            // 已结束
            if (state == 2) {
                text = "已结束"
                setState(
                    StateConfig.newBuilder()
                        .setNormalTextColor(
                            mContext.resources
                                .getColor(R.color.cancelColor)
                        )
                        .setPressedTextColor(
                            mContext.resources
                                .getColor(R.color.cancelColor)
                        )
                        .setNormalBackgroundColor(
                            Color.parseColor("#105A77FB")
                        )
                        .setPressedBackgroundColor(
                            Color.parseColor("#105A77FB")
                        )
                        .setRadius(
                            DensityUtils.dp2px(
                                mContext, 2f
                            )
                        )
                        .build()
                )
            } else if (state == 1) {
                // 已取消
                text = "已取消"
                // Same builder chain as status 2, differing only in the text color resource and
                // the background string.
                setState(
                    StateConfig.newBuilder()
                        .setNormalTextColor(
                            mContext.resources
                                .getColor(R.color.labelColor_red)
                        )
                        .setPressedTextColor(
                            mContext.resources
                                .getColor(R.color.labelColor_red)
                        )
                        .setNormalBackgroundColor(
                            Color.parseColor("#10f75454")
                        )
                        .setPressedBackgroundColor(
                            Color.parseColor("#10f75454")
                        )
                        .setRadius(
                            DensityUtils.dp2px(
                                mContext, 2f
                            )
                        )
                        .build()
                )
            } else if (state == 0) {
                // 进行中
                text = "进行中"
                // Same chain again, with jinxingColor as the text color.
                setState(
                    StateConfig.newBuilder()
                        .setNormalTextColor(
                            mContext.resources
                                .getColor(R.color.jinxingColor)
                        )
                        .setPressedTextColor(
                            mContext.resources
                                .getColor(R.color.jinxingColor)
                        )
                        .setNormalBackgroundColor(
                            Color.parseColor("#1062B0FC")
                        )
                        .setPressedBackgroundColor(
                            Color.parseColor("#1062B0FC")
                        )
                        .setRadius(
                            DensityUtils.dp2px(
                                mContext, 2f
                            )
                        )
                        .build()
                )
            }
        }
    }
}
