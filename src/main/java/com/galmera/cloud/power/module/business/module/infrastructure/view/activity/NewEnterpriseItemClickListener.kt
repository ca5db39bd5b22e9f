/*
 * A click handler that fits any (adapter, view, position) function slot and opens the enterprise
 * detail route for the clicked enterprise.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.power.module.business.module.infrastructure.view.adapter.NewEnterpriseAdapter

/**
 * 新企业卡片点击：打开企业详情
 */
class NewEnterpriseItemClickListener(private val adapter: NewEnterpriseAdapter, private val activity: EnterpriseSquareActivity) :
        (BaseQuickAdapter<*, *>, View, Int) -> Unit {
    /**
     * The id is read from the adapter given at construction, not from clickedAdapter, so position
     * must index that adapter's data; the id is passed as a string.
     */
    override fun invoke(clickedAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.navigationActivityFromPair("/Business/EnterpriseDetail", "intent_data_key" to adapter.data[position].id.toString())
    }
}
