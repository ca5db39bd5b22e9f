/*
 * Supplies the two requests behind the enterprise detail screen. The load fetches one enterprise
 * by the param's id, and the post sends the param to userEnterpriseMessage. Both return Flowables
 * for the PostAndGetContract presenter base: the load yields an EnterpriseItemBean, and the post
 * only a code and message.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.power.entity.param.EnterpriseDetailParam
import com.galmera.cloud.power.entity.param.EnterpriseDetailPostParam
import io.reactivex.Flowable

/**
 * 企业详情与对接留言
 */
class EnterpriseDetailPresenter(view: PostAndGetContract.View<EnterpriseItemBean>) :
        PostAndGetContract.Presenter<EnterpriseItemBean, EnterpriseDetailParam, EnterpriseDetailPostParam>(view) {

    override fun getDataObservable(params: EnterpriseDetailParam): Flowable<BaseDataModel<EnterpriseItemBean>> =
            ApiEnterpriseBusinessBuilding.enterpriseSquareService.getEnterpriseDetails(id = params.id)

    override fun postDataObservable(params: EnterpriseDetailPostParam): Flowable<CodeMsgModel> =
            ApiEnterpriseBusinessBuilding.enterpriseSquareService.userEnterpriseMessage(orderParam = params)
}
