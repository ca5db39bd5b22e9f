/*
 * The projectId query defaults to TokenHelper.getProjectId(), evaluated on each call, so the car
 * park follows the current project unless a caller passes another.
 */
package com.galmera.cloud.power.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.ParkingHomeBean
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

interface ParkingService {

    /**停车首页: the car park of the project.
     */
    @GET("/parking/app/visitors/index")
    fun getParkingHome(@Query("projectId") projectId: String = TokenHelper.getProjectId()): Flowable<BaseDataModel<ParkingHomeBean>>
}
