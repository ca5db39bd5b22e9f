/*
 * Supplies the request for the PostContract post: the whole enterprise information param goes to
 * putEnterpriseInfo in one call, so saving one item resubmits every field the param carries.
 */
package com.galmera.cloud.power.module.business.module.information.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam
import io.reactivex.Flowable

/**
 * 保存企业资料的一项（整份资料一起提交）
 */
class EnterpriseInfoIntroductionPresenter(view: PostContract.View) : PostContract.Presenter<EnterpriseInformationMainPostParam>(view) {
    override fun getPostFlowable(params: EnterpriseInformationMainPostParam): Flowable<CodeMsgModel> =
            ApiEnterpriseBusinessBuilding.enterpriseSquareService.putEnterpriseInfo(enterpriseParam = params)
}
