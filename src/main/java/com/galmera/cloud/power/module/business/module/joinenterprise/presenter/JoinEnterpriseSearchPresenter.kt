/*
 * Searches enterprises by the name passed as the param, within the project id held by TokenHelper;
 * an empty name is sent as it is.
 */
package com.galmera.cloud.power.module.business.module.joinenterprise.presenter

import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.entity.bean.JoinEnterpriseSearchBean

/**
 * 按名称搜索当前园区可加入的企业（参数为企业名称）
 */
class JoinEnterpriseSearchPresenter(view: GetContract.View<List<JoinEnterpriseSearchBean>>) :
        GetContract.Presenter<String, List<JoinEnterpriseSearchBean>>(view) {

    override fun getGetFlowable(params: String) =
            ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().getNEnterpriseList(TokenHelper.getProjectId(), params)
}
