/*
 * Binds each holder avatar of a permission row by handing the item, whatever its type, straight to
 * Glide through ImageHelper.
 */
package com.galmera.cloud.power.module.business.module.permission.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.global.helper.ImageHelper
import com.galmera.cloud.power.business.R

/** The avatars of a function's holders: a photo URL, or a picture resource such as the "more" icon. */
class PermissionItemUserAdapter(list: List<Any>?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.business_list_permission_item_user, list) {
    override fun convert(helper: BaseViewHolder, item: Any?) {
        // The item goes untyped, so a URL string and a resource id load through the same call.
        ImageHelper.loadImageFromGlide(mContext, item, helper.getView(R.id.itemUserIcon), R.mipmap.business_icon_me_center_img)
    }
}
