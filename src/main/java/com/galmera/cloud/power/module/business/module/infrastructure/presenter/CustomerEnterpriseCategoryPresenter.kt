/*
 * Loads the custom enterprise category data as EnterpriseCustomData through the GetContract
 * presenter base, and saves the custom list with a separate call whose outcome goes to callbacks.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.EnterpriseCategorySortBean
import com.galmera.cloud.power.entity.bean.EnterpriseCustomData
import com.galmera.cloud.power.entity.param.CustomerEnterpriseCategoryParam
import io.reactivex.Flowable
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 定制企业分类：我的分类与全部分类，保存我的分类
 */
class CustomerEnterpriseCategoryPresenter(view: GetContract.View<EnterpriseCustomData>) :
        GetContract.Presenter<CustomerEnterpriseCategoryParam, EnterpriseCustomData>(view) {

    override fun getGetFlowable(params: CustomerEnterpriseCategoryParam): Flowable<BaseDataModel<EnterpriseCustomData>>? =
            ApiEnterpriseBusinessBuilding.enterpriseSquareService.getCustomEnterpriseCategory()

    /**
     * 保存我的分类（按列表顺序）
     */
    fun updateCustomerCategory(list: ArrayList<EnterpriseCategorySortBean>, success: () -> Unit, error: (String) -> Unit) {
        // The list is sent as a JSON array body in its current order. A 200 code calls success;
        // any other code passes the server message to error, and a failed request passes its
        // throwable message, or an empty string.
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(list))
        get(ApiEnterpriseBusinessBuilding.enterpriseSquareService.updateEnterpriseCategory(body = body),
                { if (it.code == 200) success() else error(it.message) }) { error(it.message ?: "") }
    }
}
