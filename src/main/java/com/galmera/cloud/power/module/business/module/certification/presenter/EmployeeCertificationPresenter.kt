/*
 * Loads applications the same single-page way as the record list and adds two actions. Both
 * actions go through answer, which subscribes with the inherited get and turns every server reply
 * into exactly one of two string callbacks.
 */
package com.galmera.cloud.power.module.business.module.certification.presenter

import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.EmployeeCertificationBean
import com.galmera.cloud.power.entity.param.EmployeeCertificationParam
import com.galmera.cloud.power.entity.param.EmployeeCertificationPostParam
import io.reactivex.Flowable

/**
 * 员工认证审核：申请列表（单页），通过或不通过，删除记录
 */
class EmployeeCertificationPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<EmployeeCertificationBean>) :
        LoadDataListPresenter<EmployeeCertificationBean, EmployeeCertificationParam>(view) {

    /**
     * params.queryType chooses which applications are listed; the answer's data is passed on
     * unchanged, null included.
     */
    override fun getRequestDataObservable(params: EmployeeCertificationParam): Flowable<ListDataModel<EmployeeCertificationBean>>? =
            ApiEnterpriseBusinessBuilding.getEnterpriseSquareService()
                    .getEmployeeCertificationList(params.enterpriseId, params.queryType)
                    .map {
                        // 单页数据
                        object : ListDataModel<EmployeeCertificationBean> {
                            override fun getList(): List<EmployeeCertificationBean>? = it.data

                            override fun getMaxPage(): Int = 1
                        }
                    }

    /** 审核：成功和失败都带服务器的消息 */
    fun putEmployeeExamine(param: EmployeeCertificationPostParam, success: (String) -> Unit, error: (String) -> Unit) =
            answer(ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().putEmployeeCertificationExamine(param), success, error)

    /** 删除认证记录 */
    fun deleteEmployeeExamine(id: Long, success: (String) -> Unit, error: (String) -> Unit) =
            answer(ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().deleteEmployeeCertificationExamine(id), success, error)

    /**
     * Decides by the reply's code, not only by transport. Code 200 calls success, any other code
     * (e.g. 400) calls error with the server's message, and a failed request calls error with the
     * exception's message. A null message becomes an empty string.
     */
    private fun answer(flowable: Flowable<CodeMsgModel>, success: (String) -> Unit, error: (String) -> Unit) =
            get(flowable, { if (it.code == 200) success(it.message.orEmpty()) else error(it.message.orEmpty()) }) { error(it.message.orEmpty()) }
}
