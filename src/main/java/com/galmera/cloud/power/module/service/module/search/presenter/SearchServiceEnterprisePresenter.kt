/*
 * Presenter behind the enterprise and service search screen. getGetFlowable supplies the base
 * GetContract.Presenter with the request for combined enterprise and service results.
 * saveHotSearch records a keyword as a hot search, and uploadMoreService registers a service as
 * recently used. Both of those calls go through the inherited request helper, whose callback
 * receives a CodeMsgModel.
 */
package com.galmera.cloud.power.module.service.module.search.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.biz.service.BasicService
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.HomeSearchData
import com.galmera.cloud.power.entity.bean.ServiceHotSearchBean
import com.galmera.cloud.power.entity.param.SearchServiceEnterpriseParam
import com.galmera.cloud.power.module.service.module.basic.entity.bean.RecentlyUsedBean
import io.reactivex.Flowable
import okhttp3.MediaType
import okhttp3.RequestBody

class SearchServiceEnterprisePresenter(view: GetContract.View<HomeSearchData>) :
    GetContract.Presenter<SearchServiceEnterpriseParam, HomeSearchData>(view) {

    override fun getGetFlowable(params: SearchServiceEnterpriseParam):
        Flowable<BaseDataModel<HomeSearchData>>? {
        // The limit is always 4 here; only searchName comes from the params.
        return ApiWisdomServiceBuilding.basicService.searchEnterpriseAndService(
            searchName = params.searchName,
            limit = 4
        )
    }

    /**
     * 记录热门搜索数据
     */
    fun saveHotSearch(
        keyword: String,
        success: (() -> Unit)? = null,
        failure: ((String) -> Unit)? = null
    ) {
        // The hot-search record pairs the current project id from TokenHelper with the keyword,
        // which is stored as tagName.
        val projectId = TokenHelper.projectId
        val serviceHotSearch = ServiceHotSearchBean(projectId = projectId, tagName = keyword)
        val basicService: BasicService = ApiWisdomServiceBuilding.basicService
        // The bean is turned into JSON with Gson and sent as an application/json body, whereas
        // uploadMoreService passes its bean straight to the service call.
        val postBody = RequestBody.create(
            MediaType.parse("application/json"),
            Gson().toJson(serviceHotSearch)
        )
        request(
            basicService.putHotServiceData(body = postBody),
            { model: CodeMsgModel? ->
                if (model != null) {
                    // A non-null model counts as success, and its code is not inspected here.
                    success?.invoke()
                } else {
                    // Both callbacks are optional, so with no failure callback a null result
                    // passes silently.
                    failure?.invoke("接口调用失败")
                }
            }
        )
    }

    /**
     * 上传常用服务-收录
     */
    fun uploadMoreService(serviceId: Long) {
        // unSubscribe runs before the new request is issued.
        unSubscribe()
        // The empty callback ignores the outcome, so callers learn nothing about success or
        // failure.
        request(
            ApiWisdomServiceBuilding.basicService.uploadMoreService(
                body = RecentlyUsedBean(serviceId)
            ),
            { _: CodeMsgModel? -> }
        )
    }
}
