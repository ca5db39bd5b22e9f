/*
 * Handles a tap on one home menu entry, bound to that entry's index. When the fragment's menu list
 * is null, nothing happens. The last index opens the full service list. Any other index copies the
 * menu item into a MoreServiceBean and acts on its permission string: it routes to login, shows a
 * tip or confirm dialog, or hands the bean and index to the fragment's jumpToService.
 */
package com.galmera.cloud.power.module.home.view.fragment

import android.view.View
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.global.router.RouterHelper
import com.td.framework.mvp.base.MvpBaseFragment
import com.galmera.cloud.power.R
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean

class MenuItemClick constructor(
        private val index: Int,
        private val fragment: HomeMainFragment
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // With a list of 8 entries, index 7 opens the service list, and indexes 0 to 6 go through
        // the permission check.
        fragment.menuListData?.run {
            // the last menu entry opens the full service list
            if(index == this.size - 1) {
                fragment.navigationActivityFromPair("/Service/MoreService")
            } else {
                // An index past the list end throws here.
                val item = this[index]
                // Field names differ between the menu item and the bean: menuImg is copied into
                // serviceImg.
                val moreServiceBean = MoreServiceBean()
                moreServiceBean.id = item.id
                moreServiceBean.description = item.description
                moreServiceBean.serviceImg = item.menuImg
                moreServiceBean.menuCode = item.menuCode
                moreServiceBean.jumpType = item.jumpType
                moreServiceBean.url = item.url
                moreServiceBean.permission = item.permission
                // A null permission, or a value matching none of the branches below, does nothing.
                moreServiceBean.permission?.let {
                    when (it) {
                        "TOLOGIN" -> {
                            RouterHelper.navigationActivity("/entrance/login")
                        }
                        "LIMITED_ENTERPRISE_DISABLED" -> {
                            fragment.showTipDialog("权限提示", fragment.resources.getString(R.string.permission_limited_enterprise_disabled_text), "确定")
                        }
                        "UNLIMITED" -> {
                            fragment.jumpToService(moreServiceBean, index)
                        }
                        "LIMITED" -> {
                            fragment.showTipDialog("权限提示", fragment.resources.getString(R.string.permission_limited_text), "确定")
                        }
                        "LIMITED_UNCERTIFIED_ENTERPRISE" -> {
                            fragment.showConfirmDialog("企业认证", fragment.resources.getString(R.string.permission_limited_uncertified_enterprise_text), "确定")
                        }
                        "LIMITED_CERTIFIED_ENTERPRISE" -> {
                            fragment.showTipDialog("企业认证", fragment.resources.getString(R.string.permission_limited_certified_enterprise_text), "确定")
                        }
                    }
                }
            }
        }
    }
}
