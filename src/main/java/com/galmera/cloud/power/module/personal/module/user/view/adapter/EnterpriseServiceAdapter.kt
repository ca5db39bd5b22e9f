/*
 * Lists the services the enterprise has opened, each row with a name and an icon. Taps on a row's
 * content go to the adapter's child-click listener.
 */
package com.galmera.cloud.power.module.personal.module.user.view.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galmera.cloud.power.entity.bean.PersonalCenterAdapterBean
import com.galmera.cloud.power.profile.R

/** 开通服务: the services the enterprise has opened */
class EnterpriseServiceAdapter(data: List<PersonalCenterAdapterBean>) :
    BaseQuickAdapter<PersonalCenterAdapterBean, BaseViewHolder>(R.layout.personal_common_item, data) {

    override fun convert(helper: BaseViewHolder?, item: PersonalCenterAdapterBean?) {
        // A missing resourceId becomes 0, which is passed as the icon resource.
        helper?.setText(R.id.mNameTv, item?.name)?.setImageResource(R.id.mIconImg, item?.resourceId ?: 0)
        // Only the content layout is registered, so its id is the one the child-click listener
        // receives.
        helper?.addOnClickListener(R.id.mContentLl)
    }
}
