package com.galmera.cloud.power.module.home.view.fragment

import android.view.View
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.global.router.RouterHelper
import com.td.framework.mvp.base.MvpBaseFragment
import com.galmera.cloud.power.R
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MenuListBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean

/**
 * index is this button's position in fragment.menuListData and is fixed when the listener is
 * built.
 */
class MenuItemClick constructor(
        private val index: Int,
        private val fragment: HomeMainFragment
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Does nothing when menuListData is null.
        fragment.menuListData?.run {
            // the last menu entry opens the full service list
            if(index == this.size - 1) {
                fragment.navigationActivityFromPair("/Service/MoreService")
            } else {
                // Every entry except the last must be a MenuListBean. An index past the list end
                // throws here.
                val item = this[index] as MenuListBean
                // Copies the menu entry into the MoreServiceBean that jumpToService takes. menuImg
                // becomes serviceImg.
                val item1 = MoreServiceBean()
                item1.id = item.id
                item1.description = item.description
                item1.serviceImg = item.menuImg
                item1.menuCode = item.menuCode
                item1.jumpType = item.jumpType
                item1.url = item.url
                item1.permission = item.permission
                // A null permission or an unlisted value makes the click do nothing. Only
                // UNLIMITED opens the service. The other values show a dialog or the login page.
                item1.permission?.let {
                    when (it) {
                        "TOLOGIN" -> {
                            RouterHelper.navigationActivity("/entrance/login")
                        }
                        "LIMITED_ENTERPRISE_DISABLED" -> {
                            fragment.showTipDialog("权限提示", fragment.resources.getString(R.string.permission_limited_enterprise_disabled_text), "确定")
                        }
                        "UNLIMITED" -> {
                            fragment.jumpToService(item1, index)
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
