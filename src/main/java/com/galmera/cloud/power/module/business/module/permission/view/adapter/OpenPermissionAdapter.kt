/*
 * Binds a staff list grouped under letter headers. A row shows its letter header only when it is
 * the first row of its group. Groups are compared by the character code of the first character of
 * each item's letter. Super managers get a manager icon in place of the checkbox and cannot be
 * swiped. getPositionForSection lets a caller jump to the first row whose letter starts with a
 * given character code.
 */
package com.galmera.cloud.power.module.business.module.permission.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.OpenPermissionBean
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout

class OpenPermissionAdapter(data: List<OpenPermissionBean>) : BaseQuickAdapter<OpenPermissionBean, BaseViewHolder>(R.layout.business_list_open_permission, data) {
    override fun convert(helper: BaseViewHolder, item: OpenPermissionBean) {
        helper.let {
            val superManager = (item.isSuperManager == 1)
            it.setVisible(R.id.mCheckbox, !superManager)
            it.setVisible(R.id.ivManagerIcon, superManager)
            val menuLayout = it.getView<SwipeMenuLayout>(R.id.mSlideMenuLl)
            menuLayout.setSwipeEnable(!superManager)
            it.setChecked(R.id.mCheckbox, item.isCheck)
            it.setText(R.id.mStaffNameTV,item.realName)
            it.setText(R.id.mStaffPositionTV,item.occupation)
            it.setGone(R.id.mStaffPositionTV, !item.occupation.isNullOrEmpty())
            // Puts the item id on the open button so a child-click handler can read it from the
            // view.
            it.setTag(R.id.mOpenTV, item.id)
            ////设置图片
            ImageHelper.loadImageFromGlide(it.convertView?.context,item.headPhoto ,it.getView(R.id.mStaffIconIV),R.mipmap.business_icon_me_center_img)
            it.addOnClickListener(R.id.mOpenTV, R.id.mSelectAllLL,R.id.mGoto)
            // For letters A, A, B the rows at positions 0 and 2 start a group: they show their
            // letter and hide the divider. Position 1 hides the letter and shows the divider.
            if (!compareSection(helper.adapterPosition)) {
                it.setGone(R.id.tv_letter, true)
                it.setText(R.id.tv_letter, item.letter)
                it.setGone(R.id.line_view, false)
            } else {
                it.setGone(R.id.tv_letter, false)
                it.setGone(R.id.line_view, true)
            }
        }
    }

    private fun compareSection(position: Int): Boolean {
        // 若非分组的第一个元素，则获取前一个元素判断是否同组
        return position != 0 && getSectionForPosition(position) == getSectionForPosition(position - 1)
    }

    private fun getSectionForPosition(position: Int): Int {
        // The `!!` throws when letter is null, and `[0]` throws when it is empty, so every item
        // needs a non-empty letter.
        val letter = mData[position].letter!!
        return letter[0].toInt()
    }

    /**
     * The match is on the uppercased first character: section 66 ('B') returns the first index
     * whose letter starts with b or B. If no letter matches, the result is -1.
     */
    fun getPositionForSection(section: Int): Int {
        for (i in 0 until mData.size) {
            val letter = mData[i].letter!!.toUpperCase()
            if (letter[0].toInt() == section) {
                return i
            }
        }
        return -1
    }
}
