/*
 * Presenter that posts a visitor cancellation. getPostFlowable builds the cancel request from
 * params.id, passing it as both id and visitorId. It returns a Flowable of CodeMsgModel to the
 * PostContract base.
 */
package com.galmera.cloud.power.module.personal.module.user.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.entity.param.VisitorDetailsParam

import io.reactivex.Flowable

class VisitorDetailsPresenter(mView: PostContract.View) : PostContract.Presenter<VisitorDetailsParam>(mView) {

    override fun getPostFlowable(params: VisitorDetailsParam): Flowable<CodeMsgModel>?{
        return ApiWisdomPersonalBuilding.getPersonalService().postVisitorDetailsCancel(id = params.id, visitorId = params.id)
    }


}
