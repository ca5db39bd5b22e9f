/*
 * Loads the members who currently hold a permission for one function code and revokes a member's
 * permission. The list query is wrapped as a single-page ListDataModel for the shared list
 * presenter. The revoke call goes through the inherited request helper and reports back through
 * plain success and error callbacks. Both calls take their function id from the same
 * ClosePermissionParam's functionCode.
 */
package com.galmera.cloud.power.module.business.module.permission.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.OpenPermissionBean
import com.galmera.cloud.power.entity.param.ClosePermissionParam
import io.reactivex.Flowable

/**
 * @Description: 关闭权限Presenter
 */
class ClosePermissionPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<OpenPermissionBean>) :
        LoadDataListPresenter<OpenPermissionBean, ClosePermissionParam>(view) {

    /**
     * Maps the detail response to a list model whose items are the response data exactly as
     * delivered, with no sorting or copying.
     */
    override fun getRequestDataObservable(params: ClosePermissionParam):
            Flowable<ListDataModel<OpenPermissionBean>>? {
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService()
                .getPermissionJurisdictionDetails(functionId = params.functionCode)
                .map {
                    // 单页数据
                    object : ListDataModel<OpenPermissionBean> {
                        override fun getList(): List<OpenPermissionBean>? = it.data

                        /**
                         * Reporting a single page tells the list presenter there is nothing
                         * further to load.
                         */
                        override fun getMaxPage(): Int = 1
                    }
                }
    }

    /**
     * @Description  关闭权限接口
     */
    fun deleteEnterPriseUserPermission(params: ClosePermissionParam,
                                       success: () -> Unit, error: () -> Unit) {
        unSubscribe()
        // The same params object supplies functionId and is also sent as the body param. A
        // non-null result counts as success, and anything else calls error.
        request(
                ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().deleteEnterPriseUserPermission(
                        functionId = params.functionCode, param = params
                )
                , 1) { result ->
            if (result != null) success() else error()
        }
    }
}
