/*
 * Supplies the join-enterprise requests: the load reads the join state, the post submits an
 * application, and cancelApply deletes an application by id.
 */
package com.galmera.cloud.power.module.business.module.joinenterprise.presenter

import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.JoinEnterpriseBean
import com.galmera.cloud.power.entity.param.JoinEnterpriseParam
import com.galmera.cloud.power.entity.param.JoinEnterprisePostParam

/**
 * 加入企业：查询自己的申请、提交申请、取消审核中的申请
 */
class JoinEnterprisePresenter(view: PostAndGetContract.View<JoinEnterpriseBean>) :
        PostAndGetContract.Presenter<JoinEnterpriseBean, JoinEnterpriseParam, JoinEnterprisePostParam>(view) {

    /**
     * The param is not used; the state call takes no arguments.
     */
    override fun getDataObservable(params: JoinEnterpriseParam) =
            ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().getEnterpriseJoinStateData()

    override fun postDataObservable(params: JoinEnterprisePostParam) =
            ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().getEnterpriseJoin(params)

    /** 取消申请：成功和失败都带服务器的消息 */
    fun cancelApply(id: String, success: (String) -> Unit, error: (String) -> Unit) =
            get(ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().deleteEnterpriseJoin(id),
                    { if (it.code == 200) success(it.message.orEmpty()) else error(it.message.orEmpty()) }) { error(it.message.orEmpty()) }
}
