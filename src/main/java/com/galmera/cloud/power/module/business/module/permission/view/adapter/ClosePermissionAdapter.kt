/*
 * Binds one staff row in a list of holders of a permission. The isSuperManager flag decides which
 * row controls are visible and whether the row can be swiped. The close button and the select-all
 * area are registered as child-click targets. The close button also carries the item's id as its
 * tag, so whoever handles the click can read it from the view.
 */
package com.galmera.cloud.power.module.business.module.permission.view.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.OpenPermissionBean
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout

class ClosePermissionAdapter(datas: List<OpenPermissionBean>) : BaseQuickAdapter<OpenPermissionBean, BaseViewHolder>(R.layout.business_list_close_permission, datas) {
    override fun convert(helper: BaseViewHolder?, item: OpenPermissionBean?) {
        helper?.let {
            // This is true only for a non-null item whose isSuperManager is 0, so a null item is
            // treated like a super manager in the visibility calls below.
            val notSuperManager = (item != null && item.isSuperManager == 0)
            it.setChecked(R.id.mCheckbox,item?.isCheck ?: false)
            it.addOnClickListener(R.id.mCloseTV, R.id.mSelectAllLL)
            it.addOnClickListener(R.id.mGoto)

            ImageHelper.loadImageFromGlide(it.convertView?.context,item?.headPhoto ,it.getView(R.id.mStaffIconIV),R.mipmap.business_icon_me_center_img)
            // setGone shows the view when its flag is true and removes it otherwise, so only
            // non-super-managers get a checkbox and only super managers get the enable image.
            it.setGone(R.id.mCheckbox, notSuperManager)
            it.setGone(R.id.mEnableImg, !notSuperManager)
            it.setVisible(R.id.ivManagerIcon, !notSuperManager)
            // The position text is removed whenever occupation is null or empty.
            it.setGone(R.id.mStaffPositionTV, !item?.occupation.isNullOrEmpty())
            val mSlideMenuLl = it.getView<SwipeMenuLayout>(R.id.mSlideMenuLl)
            mSlideMenuLl.setSwipeEnable(!(item != null && item.isSuperManager == 0))
            it.setText(R.id.mStaffNameTV,item?.realName)
            it.setText(R.id.mStaffPositionTV,item?.occupation)
            it.getView<TextView>(R.id.mCloseTV).tag = item?.id
            // This runs after the earlier setSwipeEnable, so its value is the one that stays:
            // swiping is on only for non-super-managers.
            it.getView<SwipeMenuLayout>(R.id.mSlideMenuLl).setSwipeEnable(item != null && item.isSuperManager == 0)
        }
    }
}
