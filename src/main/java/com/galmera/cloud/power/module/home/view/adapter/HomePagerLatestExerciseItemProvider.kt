/*
 * Binds an ActivityItem to the exercise row of the home list as view type 1. It shows a status
 * worked out from the start and end times, the tag, title and address, and a collect button. The
 * share and collect buttons are registered as child click views.
 */
package com.galmera.cloud.power.module.home.view.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.R
import com.galmera.cloud.power.expand.loadRectangleImage
import com.galmera.cloud.power.module.home.entity.bean.ActivityItem

import android.view.View

/**
 * 首页最新活动列表的条目，锻炼信息
 */
class HomePagerLatestExerciseItemProvider : BaseItemProvider<ActivityItem, BaseViewHolder>() {
    override fun viewType(): Int {
        // Type 1 tells these rows apart from the information rows, which use type 0.
        return 1
    }

    override fun layout(): Int {
        return R.layout.main_item_home_exercise
    }

    override fun convert(helper: BaseViewHolder, data: ActivityItem, position: Int) {
        // Taps on the share button are reported through the adapter's child click handling.
        helper.addOnClickListener(R.id.mItemShareButton)

        var status = ""
        val currentTimeMillis = System.currentTimeMillis()
        val activityStartTime = data.startTime ?: 0L
        when {
            // 当前时间已过活动开始时间
            currentTimeMillis !in 0L..activityStartTime -> {
                val startTime = data.startTime ?: 0L
                val endTime = data.endTime ?: 0L
                status = when {
                    // A null endTime becomes 0 and reads as ended. For example, with start 1000
                    // and end 3000, now 2000 gives 进行中 and now 4000 gives 已结束.
                    startTime > currentTimeMillis || endTime < currentTimeMillis -> "已结束"
                    else -> "进行中"
                }
            }
            // 活动尚未开始，显示开始时间
            else -> {
                // Before the start, the row shows the start time as yyyy-MM-dd HH:mm instead of a
                // status.
                status = DateUtils.getTimeString(data.startTime, "yyyy-MM-dd HH:mm")
            }
        }
        helper.setText(R.id.mItemTagTv, data.typeName)
                .setText(R.id.mItemTitleTv, data.title)
                .setText(R.id.mItemTimeTV, status)
                .setText(R.id.mItemLocationTV, data.activityAddress)


        val button = helper.getView<View>(R.id.mItemCollectionButton)
        val textView = helper.getView<TextView>(R.id.mTextCollection)
        // The text is selected only when isCollect is exactly 1. It is stored as the button's tag,
        // so a child click on the button can reach it.
        textView.isSelected = data.isCollect == 1
        button.tag = textView
        helper.addOnClickListener(R.id.mItemCollectionButton)

        val icon = helper.getView<ImageView>(R.id.mItemMainPictureIcon)
        icon.loadRectangleImage(data.titleImage)

        setItemView(helper, helper.itemView, mContext, mData)
    }
}
