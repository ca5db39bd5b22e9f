/*
 * Drives staff unbinding from the search page: getPermissionObservable fetches the unbind reminder
 * first, mapping code 200 to success with its data, and any other code or a failed request to
 * error with the message (empty if none); the post sends the unbind itself.
 */
package com.galmera.cloud.power.module.business.module.management.presenter

import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.StaffPermissionBean
import com.galmera.cloud.power.entity.param.StaffManagerPostParam

/**
 * 员工搜索：解绑前的权限提醒、解绑
 */
class StaffManagementSearchPresenter(view: PostContract.View) : PostContract.Presenter<StaffManagerPostParam>(view) {

    /**
     * The whole param object goes as userIds.
     */
    override fun getPostFlowable(params: StaffManagerPostParam) =
            ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().enterpriseStaffRecordUnbind(userIds = params)

    /** 解绑这些员工（逗号分隔）后将没有其他管理者的权限 */
    fun getPermissionObservable(ids: String, success: (StaffPermissionBean?) -> Unit, error: (String) -> Unit) =
            get(ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().enterpriseStaffRecordUnbindRemind(userIds = ids),
                    { if (it.code == 200) success(it.data) else error(it.message.orEmpty()) }) { error(it.message.orEmpty()) }
}
