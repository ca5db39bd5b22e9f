/*
 * Outer list adapter with one titled section per service group, each holding a four-column grid
 * built from that group's menus. Edit state and the user's current services come from
 * OnClickNotifyListener at bind time. Child clicks inside a grid are passed back with the tapped
 * menu bean.
 */
package com.galmera.cloud.power.module.service.module.basic.view.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceNewBean
import com.galmera.cloud.power.service.R

class MoreServiceNewAdapter(datas: List<MoreServiceNewBean>, var listener: OnClickNotifyListener?)
    : BaseQuickAdapter<MoreServiceNewBean, BaseViewHolder>(R.layout.service_activity_more_service_normal_item, datas) {

    override fun convert(helper: BaseViewHolder?, item: MoreServiceNewBean?) {
        if (helper == null || item == null) return
        helper.setText(R.id.mTitleText, item.description)
        val mRecycleRV = helper.getView<RecyclerView>(R.id.mRecycleRV)
        mRecycleRV.layoutManager = GridLayoutManager(helper.convertView.context, 4)
        // A new inner adapter is built on each bind, so rebinding the outer list picks up the
        // listener's current edit state and service list.
        val moreServiceAdapter = MoreServiceCardAdapter(item.menuList)
        moreServiceAdapter.isMyService = false
        moreServiceAdapter.isEdit = listener?.isEditState ?: false
        // Without a listener the list is empty, so every card shows its add button.
        moreServiceAdapter.myServiceList = listener?.myServiceData ?: arrayListOf()
        moreServiceAdapter.setDelayOnItemChildClickListener { adapter, view, position ->
            item.menuList?.get(position)?.let {
                listener?.onClick(it, adapter, view, position)
            }
        }
        mRecycleRV.adapter = moreServiceAdapter
    }

    /**
     * The host supplies click handling and the state every inner grid needs.
     */
    interface OnClickNotifyListener {
        fun onClick(bean: MoreServiceBean, adapter: BaseQuickAdapter<*, *>, view: View, position: Int)

        val isEditState: Boolean

        val myServiceData: ArrayList<MoreServiceBean>
    }

}
