/*
 * Fetches the permission management overview through GetContract without using the passed params.
 * It also holds a helper that trims an image list for display.
 */
package com.galmera.cloud.power.module.business.module.permission.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.NewPermissionManagementBean
import com.galmera.cloud.power.entity.param.PermissionManagementParam
import io.reactivex.Flowable

/**
 * @Description 权限管理页面Presenter
 */
class PermissionManagementPresenter(view: GetContract.View<ArrayList<NewPermissionManagementBean>>)
    : GetContract.Presenter<PermissionManagementParam, ArrayList<NewPermissionManagementBean>>(view) {

    override fun getGetFlowable(params: PermissionManagementParam):
            Flowable<BaseDataModel<ArrayList<NewPermissionManagementBean>>>? {
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService()
                .getPermissionManagementDetails()
    }

    /**
     * Lists of up to five entries come back unchanged. A longer list, say seven, becomes its first
     * five plus the more-permissions icon as a sixth entry. Because subList is a view, that add
     * also inserts the icon into imageList itself at index five.
     */
    private fun check(imageList: MutableList<Any>): MutableList<Any> {
        if (imageList.size > 5) {
            return imageList.subList(0, 5).apply {
                add(R.mipmap.business_icon_more_permission_personal)
            }
        }
        return imageList
    }
}
