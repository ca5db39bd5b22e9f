/*
 * Builds the request that loads one address-book entry's details for the base
 * GetContract.Presenter, which is created with the view given here.
 */
package com.galmera.cloud.power.module.business.module.mail.presenter

import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.EnterpriseMailDetailsBean
import com.galmera.cloud.power.entity.param.EnterpriseMailDetailsParam

class EnterpriseMailDetailsPresenter constructor(
    view: GetContract.View<EnterpriseMailDetailsBean>
) : GetContract.Presenter<EnterpriseMailDetailsParam, EnterpriseMailDetailsBean>(
    view
) {
    /**
     * Only the param's id is passed on to addressBookDetail.
     */
    override fun getGetFlowable(params: EnterpriseMailDetailsParam) = ApiEnterpriseBusinessBuilding
        .enterpriseSquareService.addressBookDetail(id = params.id)


}
