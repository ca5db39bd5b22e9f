/*
 * Loads paged enterprise square lists and picks the backend query from the params. With a
 * non-empty parentName it runs a category query with typeName, parentName and all; otherwise it
 * runs a name search. Paging uses mPagerIndex and pageSize from the base presenter, and both
 * results go through mapListData.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.presenter

import android.text.TextUtils
import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.power.entity.param.EnterpriseSquareParam
import io.reactivex.Flowable

/**
 * @desc: 企业广场
 */
class EnterpriseSquareListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<EnterpriseItemBean>) : LoadDataListPresenter<EnterpriseItemBean, EnterpriseSquareParam>(view) {
    override fun getRequestDataObservable(params: EnterpriseSquareParam): Flowable<ListDataModel<EnterpriseItemBean>>? {
        // The first two service parameters keep their default values
        return if (!TextUtils.isEmpty(params.parentName)) {
            // TextUtils.isEmpty treats a null parentName like an empty one, so either case falls
            // through to the name search.
            ApiEnterpriseBusinessBuilding.enterpriseSquareService.getEnterpriseListByCategory(typeName = params.typeName, parentName = params.parentName, all = params.all, pageNo = mPagerIndex, pageSize = pageSize).map { mapListData(it) }
        } else {
            // In this branch typeName is used as the search text for the enterprise name, and
            // parentName and all are not sent.
            ApiEnterpriseBusinessBuilding.enterpriseSquareService.getEnterpriseListByName(enterpriseName = params.typeName, pageNo = mPagerIndex, pageSize = pageSize).map { mapListData(it) }
        }
    }
}
