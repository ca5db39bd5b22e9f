/*
 * Shows the custom category tags; in edit mode each tag gets a trailing × and reports clicks so
 * the host can move it back.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseCategorySortBean

/**
 * 我的分类标签；编辑时标签可点击移回全部分类
 */
class MyCategoryLabelAdapter(list: ArrayList<EnterpriseCategorySortBean>) :
        BaseQuickAdapter<EnterpriseCategorySortBean, BaseViewHolder>(R.layout.business_item_category_tag, list) {

    /**
     * Read only while binding, so after changing it the host must refresh the rows before labels
     * and clicks follow the new mode.
     */
    var canEdit = false

    override fun convert(helper: BaseViewHolder, item: EnterpriseCategorySortBean) {
        helper.setText(R.id.mTextTag, if (canEdit) "${item.tag} ×" else item.tag)
        // The listener is cleared outside edit mode because a recycled view would keep the one
        // added while editing.
        if (canEdit) helper.addOnClickListener(R.id.mTextTag) else helper.getView<android.view.View>(R.id.mTextTag).setOnClickListener(null)
    }
}
