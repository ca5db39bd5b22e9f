/*
 * Screen listing the user's activity sign-ups. It is built on a load-list base activity that takes
 * its presenter, refresh layout, recycler view, adapter and request parameter from the overrides
 * here. A child click on a row either confirms and cancels the sign-up or opens the activity
 * details by route. Cancelling goes through deleteOrderCancel, which asks the presenter to delete
 * the order and, on success, removes the row from mDatas and the adapter. A CancelSignUpEvent
 * handled on the main thread clears the list and refreshes it.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.mvp.model.BaseParamsInfo
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.entity.bean.ActivitiesSignUpListBean
import com.galmera.cloud.power.entity.event.CancelSignUpEvent
import com.galmera.cloud.power.entity.param.ActivitiesOrderSignUpDeleteParam
import com.galmera.cloud.power.entity.param.ActivitiesSignUpListParam
import com.galmera.cloud.power.module.personal.module.user.presenter.ActivitiesSignUpListPresenter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.ActivitiesSignUpListAdapter
import com.galmera.cloud.power.profile.R
import kotlinx.android.synthetic.main.personal_activity_activities_sign_up_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description: 活动报名列表子类
 */
@Route(path = "/Personal/ActivitiesSignUpListActivity", name = "活动报名列表")
class ActivitiesSignUpListActivity :
    AppMvpLoadListDataBaseActivity<ActivitiesSignUpListPresenter, ActivitiesSignUpListBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.personal_activity_activities_sign_up_list))
    }

    override fun newP(): ActivitiesSignUpListPresenter? = ActivitiesSignUpListPresenter(this)

    override fun getSwipeRefreshLayout(): View? = mActivitiesSignUpListRl

    override fun getAdapter(): BaseQuickAdapter<ActivitiesSignUpListBean, *>? {
        // The adapter is given mDatas itself, so removals from that list are what the adapter
        // shows. Its delete-record callback calls deleteOrderCancel directly, with no confirmation
        // dialog.
        val adapter = ActivitiesSignUpListAdapter(mDatas)
        adapter.onClickDeleteRecord { position, data ->
            deleteOrderCancel(position, data)
        }
        return adapter
    }

    override fun getRecyclerView(): RecyclerView? {
        return mActivitiesSignUpListRv
    }

    override fun getParam(): BaseParamsInfo {
        return ActivitiesSignUpListParam()
    }

    override fun onRecyclerViewItemChildClick(
        view: View,
        position: Int,
        data: ActivitiesSignUpListBean
    ) {
        when (view.id) {
            //取消--删除订单
            R.id.mOrderBottomCancelLl -> {
                // Cancelling asks for confirmation first; only the confirm callback calls
                // deleteOrderCancel.
                showConfirmDialog("取消报名", "确认取消报名吗?", "确定", "取消", { dialog ->
                    deleteOrderCancel(position, data)
                })
            }

            //活动点击进详情
            R.id.mSignUpActivityLl -> {
                // Both route extras are strings taken from activityAppVO: its id under the first
                // key and its formId under the second.
                navigationActivityFromPair(
                    mActivity = this,
                    path = "/Information/ActivityDetails",
                    params = *arrayOf(
                        "intent_data_key" to data.activityAppVO.id.toString()
                        , "intent_data_key2" to data.activityAppVO.formId.toString()
                    )
                )
            }
        }
    }

    //活动下架提醒
    private fun takeOffDialog(position: Int, data: ActivitiesSignUpListBean) {
        // Offers to delete the record of an activity that was taken down; confirming runs the same
        // delete as cancelling a sign-up.
        showDeleteConfirmDialog(msgTitle = "活动已下架",
            msg = "抱歉，您报名的活动由于不可抗力原因被迫取消，是否删除该条记录",
            confirm = {
                deleteOrderCancel(position, data)
            }
        )
    }

    //活动详情限制校验
    private fun limitCheck(
        data: ActivitiesSignUpListBean,
        normalFun: () -> Unit,
        deleteOrJumpFun: () -> Unit
    ) {

        // The presenter reports the activity's state through two callbacks: the first runs
        // normalFun and the second runs deleteOrJumpFun.
        p?.getActivityState(data.activityAppVO.id,
            {
                normalFun()
            },
            {
                deleteOrJumpFun()
            })
    }

    //取消报名--删除订单
    private fun deleteOrderCancel(position: Int, data: ActivitiesSignUpListBean) {
        // The request uses the fixed first argument 1 and takes both ids from mDatas[position].id,
        // so position must still be inside mDatas when this runs.
        p?.deleteOrderCancel(
            1,
            ActivitiesOrderSignUpDeleteParam(mDatas[position].id, mDatas[position].id)
        ) {
            showToast("取消成功")
            // The item is removed by value while the adapter is told about a removal at position,
            // so data must be the row at that index. For example, removing row 2 of 5 leaves 4
            // rows and animates only index 2.
            mDatas.remove(data)
            mAdapter?.notifyItemRemoved(position)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(cancelSignUpEvent: CancelSignUpEvent) {
        // The list is emptied on screen before onRefresh reloads it, so old rows do not stay
        // visible during the reload.
        mDatas.clear()
        mAdapter?.notifyDataSetChanged()
        onRefresh()
    }

    /**
     * Returning true turns on the base class's EventBus option, which onEvent relies on to receive
     * events.
     */
    override fun useEventBus(): Boolean {
        return true
    }
}
