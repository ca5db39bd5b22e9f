/*
 * The framework presenter asks getRequestDataObservable for each load. This one requests all
 * records of params.enterpriseId and params.queryType in one call and wraps the answer as a
 * ListDataModel, so paging never applies.
 */
package com.galmera.cloud.power.module.business.module.certification.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.CertificationRecordListBean
import com.galmera.cloud.power.entity.param.CertificationRecordListParam
import io.reactivex.Flowable

/**
 * 认证记录：一种查询类型的记录（单页）
 */
class CertificationRecordListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<CertificationRecordListBean>) :
        LoadDataListPresenter<CertificationRecordListBean, CertificationRecordListParam>(view) {

    override fun getRequestDataObservable(params: CertificationRecordListParam): Flowable<ListDataModel<CertificationRecordListBean>>? =
            ApiEnterpriseBusinessBuilding.getEnterpriseSquareService()
                    .getEmployeeCertificationRecordList(params.enterpriseId, params.queryType)
                    .map {
                        // 单页数据
                        object : ListDataModel<CertificationRecordListBean> {
                            /**
                             * The answer's data is passed on as it is, so a null list stays null.
                             */
                            override fun getList(): List<CertificationRecordListBean>? = it.data

                            /**
                             * Reporting 1 as the maximum page marks the first page as the last.
                             */
                            override fun getMaxPage(): Int = 1
                        }
                    }
}
