/*
 * Binds search results for staff who can be granted a permission. The current search key is
 * highlighted in each row's name and occupation. searchResult stores the key, replaces the data
 * and turns load-more off. As in the grouped list, super managers get a manager icon in place of
 * the checkbox and cannot be swiped, and the open button carries the item id as its tag.
 */
package com.galmera.cloud.power.module.business.module.permission.view.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.OpenPermissionBean
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout

class OpenPermissionSearchAdapter(datas: List<OpenPermissionBean>) : BaseQuickAdapter<OpenPermissionBean, BaseViewHolder>(R.layout.business_list_open_permission_search, datas) {
    /**
     * convertContent reads this for every bound row, so binding a row before searchResult has set
     * it throws UninitializedPropertyAccessException.
     */
    private lateinit var searchKey: String

    override fun convert(helper: BaseViewHolder?, item: OpenPermissionBean?) {
        helper?.let {
            val superManager = (item != null && item.isSuperManager == 1)
            it.setVisible(R.id.mCheckbox, !superManager)
            it.setVisible(R.id.ivManagerIcon, superManager)
            val menuLayout = it.getView<SwipeMenuLayout>(R.id.mSlideMenuLl)
            menuLayout.setSwipeEnable(!superManager)
            it.setChecked(R.id.mCheckbox, item?.isCheck ?: false)
            // A null name becomes an empty string, which leaves the text unhighlighted unless the
            // key is also empty.
            it.setText(R.id.mStaffNameTV, convertContent(it.convertView.context, item?.realName ?: ""))
            it.setText(R.id.mStaffPositionTV, convertContent(it.convertView.context, item?.occupation ?: ""))
            it.setGone(R.id.mStaffPositionTV, !item?.occupation.isNullOrEmpty())
            it.setTag(R.id.mOpenTV, item?.id)
            it.addOnClickListener(R.id.mOpenTV, R.id.mSelectAllLL)
            ////设置图片
            ImageHelper.loadImageFromGlide(it.convertView?.context, item?.headPhoto, it.getView(R.id.mStaffIconIV), R.mipmap.business_icon_me_center_img)
        }
    }

    /**
     * Only the first occurrence is coloured. For content "Zhang San" and key "San", indexOf gives
     * 6 and the span covers 6 to 9. When the key is absent, the text comes back unstyled.
     */
    private fun convertContent(mContext: Context, content: String): SpannableString {
        val spannableString = SpannableString(content)
        val start = content.indexOf(searchKey)
        if (start >= 0) {
            val span = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.business_color_5A77FB))
            spannableString.setSpan(span, start, start + searchKey.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    /**
     * The key is set before setNewData because replacing the data rebinds the rows, and binding
     * reads the key.
     */
    fun searchResult(datas: List<OpenPermissionBean>, searchKey: String) {
        this.searchKey = searchKey
        setNewData(datas)
        setEnableLoadMore(false)
    }
}
