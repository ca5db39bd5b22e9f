/*
 * Fetches the enterprise square home list for the current project through the base GetContract
 * flow. It also fetches the tab list on its own, passing results to plain success and error
 * lambdas instead of the view.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.L
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.power.entity.bean.EnterpriseTabBean
import com.galmera.cloud.power.entity.param.NewEnterpriseParam
import io.reactivex.Flowable

class NewEnterprisePresenter(view: GetContract.View<ArrayList<EnterpriseItemBean>>) : GetContract.Presenter<NewEnterpriseParam, ArrayList<EnterpriseItemBean>>(view) {
    override fun getGetFlowable(params: NewEnterpriseParam): Flowable<BaseDataModel<ArrayList<EnterpriseItemBean>>>? {
        // The params argument is ignored; the project id comes from TokenHelper at call time.
        val projectId = TokenHelper.getProjectId()
        return ApiEnterpriseBusinessBuilding.enterpriseSquareService.getEnterpriseSquareHome(projectId)
    }


    /**
     * success receives the tab list only when the response code is 200; any other code passes the
     * response message to error.
     */
    fun getEnterpriseTab(success: (ArrayList<EnterpriseTabBean>) -> Unit, error: (String) -> Unit) {
        request(ApiEnterpriseBusinessBuilding.enterpriseSquareService.getEnterpriseTab(), { model ->
            L.d("$model")
            // A null model calls neither callback, so the caller hears nothing in that case.
            model?.let {
                if (it.code == 200) {
                    success(it.data)
                } else {
                    error(it.message)
                }
            }
        })

    }

}
