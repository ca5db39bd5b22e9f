/*
 * Presenter for the more-services screen, built on the framework's get/post contract.
 * getDataObservable fetches the grouped menus and splits them into my-service and other groups.
 * postDataObservable sends the user's reordered services as JSON, or for any other post type waits
 * two seconds and emits an empty CodeMsgModel without a network call. uploadMoreService reports a
 * single used service by id.
 */
package com.galmera.cloud.power.module.service.module.basic.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.entity.bean.MoreServiceData
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceNewBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceNewData
import com.galmera.cloud.power.module.service.module.basic.entity.bean.RecentlyUsedBean
import com.galmera.cloud.power.module.service.module.basic.entity.param.MoreServiceNewParamGet
import com.galmera.cloud.power.module.service.module.basic.entity.param.MoreServiceParamPost
import io.reactivex.Flowable
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit

/**
 * @Description 更多服务
 */
class MoreServicePresenter constructor(view: PostAndGetContract.View<MoreServiceNewData>)
    : PostAndGetContract.Presenter<MoreServiceNewData, MoreServiceNewParamGet, MoreServiceParamPost>(view) {

    // 我的服务与其余分组, 每次请求用新的 MoreServiceNewData
    override fun getDataObservable(params: MoreServiceNewParamGet): Flowable<BaseDataModel<MoreServiceNewData>>? {
        return ApiWisdomServiceBuilding.getBasicService().queryNewMoreService()
            .map(MoreServiceNewPresenterDataObservable(MoreServiceNewData(), BaseDataModel()))
    }

    /**
     * Sorts menus into MoreServiceData lists by exact group title; groups with any other title are
     * skipped, and null input gives an empty result.
     */
    private fun convertData(data: List<MoreServiceNewBean>?): MoreServiceData {
        return MoreServiceData().apply {
            // 按分组名称把菜单归入对应列表
            data?.forEach {
                when (it.description) {
                    "公共资源" -> {
                        it.menuList?.let { resourceList.addAll(it) }
                    }
                    "园区服务" -> {
                        it.menuList?.let { projectList.addAll(it) }
                    }
                    "最近使用" -> {
                        it.menuList?.let { recentlyUsedList.addAll(it) }
                    }
                    "物业服务" -> {
                        it.menuList?.let { propertyList.addAll(it) }
                    }
                    "我的服务" -> {
                        it.menuList?.let { userServiceList.addAll(it) }
                    }
                }
            }
        }
    }

    override fun postDataObservable(params: MoreServiceParamPost): Flowable<CodeMsgModel>? {
        // For example, the default postType 0 takes the timer path, and only 0x1001 reaches the
        // server.
        return if (params.postType != MoreServiceParamPost.MY_SERVICE_SORT) {
            Flowable.timer(2, TimeUnit.SECONDS).map { CodeMsgModel() }
        } else {
            // Gson skips the transient postType, so the JSON body carries menuIds and projectId.
            ApiWisdomServiceBuilding.getBasicService().sortMyService(body = RequestBody.create(
                    MediaType.parse("application/json"),
                    Gson().toJson(params)
            ))
        }
    }

    fun uploadMoreService(serviceId: Long) {
        // Any running subscription is dropped first, so only the newest report is tracked.
        unSubscribe()
        // The empty callback ignores the response.
        request(ApiWisdomServiceBuilding.getBasicService().uploadMoreService(body = RecentlyUsedBean(serviceId))) { }
    }

}
