/*
 * Binds each sign-up row's title, start time and address. It picks the row's action by comparing
 * the activity's end time with the current clock. Cancel and detail clicks go through the
 * adapter's child-click listener. Delete-record clicks go to the callback registered with
 * onClickDeleteRecord.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.entity.bean.ActivitiesSignUpListBean
import com.galmera.cloud.power.profile.R

/**
 * 我的报名列表 Adapter: an activity still to come offers "取消报名", one that is over "删除记录".
 */
class ActivitiesSignUpListAdapter(data: MutableList<ActivitiesSignUpListBean>) :
    BaseQuickAdapter<ActivitiesSignUpListBean, BaseViewHolder>(R.layout.personal_item_activities_sign_up, data) {

    /**
     * Null until onClickDeleteRecord is called; delete taps before then do nothing.
     */
    private var deleteRecord: ((position: Int, data: ActivitiesSignUpListBean) -> Unit)? = null

    fun onClickDeleteRecord(listener: (position: Int, data: ActivitiesSignUpListBean) -> Unit) {
        deleteRecord = listener
    }

    override fun convert(helper: BaseViewHolder, item: ActivitiesSignUpListBean) {
        val activity = item.activityAppVO
        // endTime is in epoch milliseconds like currentTimeMillis. A null end time counts as 0, so
        // that row is treated as over.
        val over = (activity.endTime ?: 0) < System.currentTimeMillis()
        // setGone shows a view when its flag is true. So an ongoing activity shows the cancel bar,
        // and an ended one shows delete-record.
        helper.setText(R.id.mActivityTitleTv, activity.title)
            .setText(R.id.mActivityTimeTv, DateUtils.getTimeString(activity.startTime, DateUtils.FORMAT_5))
            .setText(R.id.mActivityAddressTv, activity.activityAddress)
            .setGone(R.id.mOrderBottomCancelLl, !over)
            .setGone(R.id.mDeleteRecordTv, over)
            .addOnClickListener(R.id.mOrderBottomCancelLl, R.id.mSignUpActivityLl)
        // The position is read at tap time, so it reflects any rows removed since binding. The
        // listener is set again on every bind, replacing the one from the row's previous item.
        helper.getView<View>(R.id.mDeleteRecordTv).setDelayOnClickListener {
            deleteRecord?.invoke(helper.adapterPosition, item)
        }
    }
}
