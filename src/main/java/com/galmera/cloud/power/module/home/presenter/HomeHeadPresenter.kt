/*
 * Loads the home page header data and sends the home page's collection, unread-count,
 * activity-state, recently-used-service and my-service requests through the base presenter's
 * request, post and get helpers. Each action gets its own callbacks, which take the caller's
 * success and failure lambdas. Most actions call unSubscribe() before building their request,
 * while queryUnreadCount and getMineService do not.
 */
package com.galmera.cloud.power.module.home.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.biz.ApiHomeBuilding
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.home.entity.bean.HomeHeadBean
import com.galmera.cloud.power.module.home.entity.param.HomeHeadParam
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MineServiceBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.RecentlyUsedBean

import io.reactivex.Flowable

class HomeHeadPresenter(view: GetContract.View<HomeHeadBean>) : GetContract.Presenter<HomeHeadParam, HomeHeadBean>(view) {
    override fun getGetFlowable(params: HomeHeadParam): Flowable<BaseDataModel<HomeHeadBean>>? {
        val userType = TokenHelper.getTokenInfo()?.roleIdList
        // When params.projectId is null, the project id kept by TokenHelper is sent instead, so a
        // caller can leave the param empty to load the current project.
        return ApiHomeBuilding.getHomeService()
                .getHomePageData(projectId = params.projectId ?: TokenHelper.getProjectId())
    }

    /**
     * The type argument and resourceId go to the service unchanged; success and failure may be
     * null and are handed to collectionActivityOrNewsCallback.
     */
    fun collectionActivityOrNews(type: Int,
                                 resourceId: Long,
                                 success: (() -> Unit)?,
                                 failure: ((String) -> Unit)?) {
        unSubscribe()
        request(ApiHomeBuilding.getHomeService()
                        .collectionActivityOrNews(resourceId = resourceId, type = type),
                collectionActivityOrNewsCallback(success, failure))
    }


    fun cancelCollection(type: Int,
                         resourceId: Long,
                         success: (() -> Unit)?,
                         failure: ((String) -> Unit)?) {
        unSubscribe()
        request(ApiHomeBuilding.getHomeService()
                        .cancelCollection(resourceId = resourceId, type = type),
                cancelCollectionCallback(success, failure))
    }


    /**
     * Unlike the other actions, this one does not call unSubscribe() first, and success receives
     * the count as an Int.
     */
    fun queryUnreadCount(success: ((Int) -> Unit)?, failure: ((String) -> Unit)?) {
        request(ApiHomeBuilding.getHomeService()
                        .queryMsgUnreadCount(),
                queryUnreadCountCallback(success, failure))
    }

    fun getActivityState(activityId: Long, success: (String) -> Unit, error: (String) -> Unit) {
        unSubscribe()
        request(ApiHomeBuilding.getHomeService().getActivityState(activityId), getActivityStateCallback(success, error))
    }

    /**
     * The same service call covers both collecting and cancelling, chosen by operaType. resourceId
     * is turned into a String here, while the other collection calls pass it as a Long.
     */
    fun activityNewsCollectionAndCancel(type: Int, operaType: Int, resourceId: Long, success: () -> Unit) {
        unSubscribe()
        post(ApiHomeBuilding.getHomeService()
                .activityNewsCollectionAndCancel(resourceId = resourceId.toString(),
                        type = type,
                        operaType = operaType)) {
            // The view is completed with an empty string before the caller's success lambda runs,
            // so the view is told first.
            v.complete("")
            success()
        }
    }

    fun uploadMoreService(serviceId: Long) {
        unSubscribe()
        // The service id is wrapped in a RecentlyUsedBean as the request body.
        request(ApiWisdomServiceBuilding.getBasicService().uploadMoreService(body = RecentlyUsedBean(serviceId)), uploadMoreServiceCallback)
    }

    /**
     * Both callbacks are optional and error defaults to null; the wrapping lambdas use ?.invoke,
     * so a missing callback is skipped.
     */
    fun getMineService(result: ((BaseDataModel<MineServiceBean>) -> Unit)?, error: ((NetError?) -> Unit)? = null) {
        get(ApiHomeBuilding.getHomeService()
                .getMineService(),
                result = { result?.invoke(it) },
                error = { error?.invoke(it) })
    }
}
