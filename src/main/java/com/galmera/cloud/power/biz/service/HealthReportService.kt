/*
 * Has one GET with no parameters; each subscription to the Flowable sends the request and yields
 * the return-to-work state inside BaseDataModel.
 */
package com.galmera.cloud.power.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.power.entity.bean.ReturnWorkStateBean
import io.reactivex.Flowable
import retrofit2.http.GET

/**
 * 健康上报: whether the user may return to work.
 */
interface HealthReportService {
    @GET("/operation/app/health-report/return-work/state")
    fun queryReturnWorkState(): Flowable<BaseDataModel<ReturnWorkStateBean>>
}
