/*
 * Retrofit interface with one GET for the version status. The version, type and need_token values
 * travel as query parameters, with need_token defaulting to false, and Retrofit leaves a null
 * version out of the query.
 */
package com.galmera.cloud.power.biz

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.power.module.home.entity.bean.VersionStatusBean
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

interface VersionService {

    /**发布状态
     * A null version asks for the newest version of the app type.
     */
    @GET("/system/app/visitors/version/status")
    fun checkVersionStatus(
        @Query("version") version: String?,
        @Query("type") type: String,
        @Query("need_token") need_token: Boolean = false
    ): Flowable<BaseDataModel<VersionStatusBean>>
}
