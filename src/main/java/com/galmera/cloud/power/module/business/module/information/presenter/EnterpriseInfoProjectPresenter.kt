/*
 * Supplies the post request for saving an enterprise product, choosing between the modify and
 * create endpoints by the param's id.
 */
package com.galmera.cloud.power.module.business.module.information.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.param.EnterpriseInfoProjectParam
import io.reactivex.Flowable

/**
 * 企业产品：有 id 时修改，否则新增
 */
class EnterpriseInfoProjectPresenter(view: PostContract.View) : PostContract.Presenter<EnterpriseInfoProjectParam>(view) {
    /**
     * A non-null id, even an empty one, is sent as productId to the modify call; only a null id
     * creates a new product.
     */
    override fun getPostFlowable(params: EnterpriseInfoProjectParam): Flowable<CodeMsgModel> = params.id?.let {
        ApiEnterpriseBusinessBuilding.enterpriseSquareService.putModifyEnterpriseProject(enterpriseProjectParam = params, productId = it)
    } ?: ApiEnterpriseBusinessBuilding.enterpriseSquareService.postEnterpriseProject(enterpriseProjectParam = params)
}
