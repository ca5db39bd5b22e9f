/*
 * Binds each permission function row with its icon, its name and a "共N个" count. A nested
 * horizontal list inside the row shows the head photos supplied by the item.
 */
package com.galmera.cloud.power.module.business.module.permission.view.adapter

import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.NewPermissionManagementBean

class PermissionManagementAdapter(datas: List<NewPermissionManagementBean>?) : BaseQuickAdapter<NewPermissionManagementBean, BaseViewHolder>(R.layout.business_list_permission_management, datas) {
    override fun convert(helper: BaseViewHolder?, item: NewPermissionManagementBean) {
        helper?.let {

            // On every bind this row's nested RecyclerView gets a new horizontal layout manager
            // and a new PermissionItemUserAdapter. A recycled row therefore never keeps the photos
            // of its previous item.
            with(it.getView<RecyclerView>(R.id.itemUserRecycler)) {
                layoutManager = LinearLayoutManager(mContext).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }

                val userAdapter = PermissionItemUserAdapter(item.headPhotoList)
                userAdapter.bindToRecyclerView(this)
                userAdapter.notifyDataSetChanged()
            }

            ImageHelper.loadImageFromGlide(it.convertView.context,item.icon,it.getView(R.id.itemIcon),R.mipmap.business_icon_employeecertification)
            it.getView<TextView>(R.id.itemName).text = item.functionName
            // The count is formatted as an integer, so a size of 3 shows as "共3个".
            it.getView<TextView>(R.id.businessTextview).text = String.format("共%d个", item.size)
        }
    }
}
