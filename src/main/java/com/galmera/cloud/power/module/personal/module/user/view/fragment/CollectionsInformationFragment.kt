/*
 * One page of the user's collections, for the collect type passed to newInstance. The type rides
 * in the fragment arguments. getParam hands it to the presenter as text, and the presenter pages
 * the list into mDatas. Each row shows a title and a formatted time. An item tap goes to
 * onRecyclerViewItemChildClick, which opens activity details for type 2 only. When that screen
 * returns, the list reloads from the start.
 */
package com.galmera.cloud.power.module.personal.module.user.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.navigationActivityFromPairForResult
import com.td.framework.model.param.StringParam
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.power.entity.bean.CollectionsInformationBean
import com.galmera.cloud.power.module.personal.module.user.presenter.CollectionsInformationPresenter
import com.galmera.cloud.power.profile.R

/**
 * 我的收藏：一个收藏类型下的收藏，分页加载
 */
class CollectionsInformationFragment :
    AppMvpLoadListDataBaseFragment<CollectionsInformationPresenter, CollectionsInformationBean>() {

    companion object {
        /**
         * The same key is read back by getParam and by the click handler, so the two must stay in
         * step.
         */
        fun newInstance(type: Int): Fragment = CollectionsInformationFragment().apply {
            arguments = Bundle().apply { putInt("intent_data_key", type) }
        }
    }

    override fun newP() = CollectionsInformationPresenter(this)

    override fun getLayoutId() = R.layout.personal_fragment_collections_information

    // A row: the title, and the time of the activity or news item.
    override fun getAdapter(): BaseQuickAdapter<CollectionsInformationBean, *> =
        object : BaseQuickAdapter<CollectionsInformationBean, BaseViewHolder>(android.R.layout.simple_list_item_2, mDatas) {
            // The item click set on this adapter forwards the tapped view, position and row to
            // onRecyclerViewItemChildClick.
            override fun convert(helper: BaseViewHolder, item: CollectionsInformationBean) {
                helper.setText(android.R.id.text1, item.title)
                    .setText(android.R.id.text2, DateUtils.getTimeString(item.time, DateUtils.FORMAT_5))
            }
        }.apply { setOnItemClickListener { _, view, position -> onRecyclerViewItemChildClick(view, position, mDatas[position]) } }

    /**
     * view!! throws if called before onCreateView or after the view is destroyed.
     */
    override fun getRecyclerView(): RecyclerView = view!!.findViewById(R.id.mRecyclerView)

    override fun getSwipeRefreshLayout(): View = view!!.findViewById(R.id.mRefreshLayout)

    /**
     * The int type becomes text here, and the presenter parses it back with toInt. Arguments must
     * have been set through newInstance.
     */
    override fun getParam() = StringParam(arguments!!.getInt("intent_data_key").toString())

    // A row of the activities (collect type 2) opens the activity as 我的报名 does; MineCollectionsActivity
    // hands the result 2017 back to this page, which then reloads.
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: CollectionsInformationBean) {
        // resourceId and formId are sent as strings under the two intent keys.
        if (arguments!!.getInt("intent_data_key") == 2) navigationActivityFromPairForResult(mActivity, "/Information/ActivityDetails", 2017,
            "intent_data_key" to data.resourceId.toString(), "intent_data_key2" to data.formId.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked, so any result, even a cancelled one, reloads the list.
        if (requestCode == 2017) onRefresh()
    }
}
