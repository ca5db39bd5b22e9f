package com.galmera.cloud.power.module.business.module.infrastructure.view.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseCategoryBean

/**
 * 企业分类标签适配器
 */
class CategoryTagAdapter(list: List<EnterpriseCategoryBean>) :
    BaseQuickAdapter<EnterpriseCategoryBean, BaseViewHolder>(R.layout.business_item_category_label, list) {

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    override fun convert(helper: BaseViewHolder?, item: EnterpriseCategoryBean) {
        // A new layout manager is built on every bind because one instance cannot be attached to
        // more than one RecyclerView.
        val layoutManager = FlexboxLayoutManager(mContext)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.alignItems = AlignItems.STRETCH
        helper?.setText(R.id.mTextCategoryName, item.typeName)
        // Children get the group name before the tag adapter is created, so each tag carries its
        // parent's typeName.
        item.children.forEach {
            it.parentName = item.typeName
        }
        val adapter = FlexBoxTagSimpleAdapter(item.children, true)
        helper?.getView<RecyclerView>(R.id.mRecyclerView)?.apply {
            this.layoutManager = layoutManager
            this.adapter = adapter
        }
    }

}
