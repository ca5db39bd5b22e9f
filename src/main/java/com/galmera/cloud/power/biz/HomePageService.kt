/*
 * Declares the Retrofit endpoints behind the home page: its head data, common services, activity
 * validity, unread message count, and collecting or liking activities and news. Each method
 * returns an RxJava Flowable that Retrofit fills from the response. Parameters with TokenHelper
 * defaults are read from TokenHelper at every call, so they take the values stored at that moment,
 * and callers that pass their own values replace them.
 */
package com.galmera.cloud.power.biz

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.home.entity.bean.HomeHeadBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MineServiceBean

import io.reactivex.Flowable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface HomePageService {

    /**
     * The Authorization header and all three query values come from TokenHelper unless passed;
     * need_token and isFirstLogin go into the query string as true or false text.
     */
    @GET("/operation/app/visitors/index")
    fun getHomePageData(
        @Header("Authorization") Authorization: String = TokenHelper.getAuthorization(),
        @Query("need_token") need_token : Boolean = TokenHelper.isLogined(),
        @Query("projectId") projectId : String = TokenHelper.getProjectId(),
        @Query("isFirstLogin") isFirstLogin : Boolean = TokenHelper.isFirstLogin()): Flowable<BaseDataModel<HomeHeadBean>>

    /**
     * @description:一码付 首页常用服务
     */
    @GET("/operation/app/visitors/ycf/index/common")
    fun getMineService( @Header("projectId") projectId: String = TokenHelper.getProjectId(),
    ): Flowable<BaseDataModel<MineServiceBean>>

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's path, while the
     * paths here that start with a slash are resolved from the host root.
     */
    @GET("operation/app/visitors/activity/valid/{id}")
    fun getActivityState(@Path("id") id : Long): Flowable<BaseDataModel<String>>

    /**
     * Takes no parameters, so this method itself sets no Authorization or projectId on the
     * request.
     */
    @GET("/system/app/message/record/service/message/query/count")
    fun queryMsgUnreadCount(): Flowable<BaseDataModel<Int>>

    /**
     * @param type 1-资讯 2-活动
     * @param operaType 操作/请求类型 1-查询用户收藏状态 2-执行收藏或取消收藏操作
     */
    @POST("operation/app/collect/{type}/{operaType}")
    fun activityNewsCollectionAndCancel(
        @Path("type") type : Int,
        @Path("operaType") operaType : Int,
        @Query("projectId") projectId : String = TokenHelper.getProjectId(),
        @Query("resourceId") resourceId: String
    ): Flowable<BaseDataModel<String>>

    /**
     * @description:活动/资讯点赞
     */
    @FormUrlEncoded
    @POST("/operation/app/{resourceId}/collect/{type}")
    fun collectionActivityOrNews( @Header("Authorization") authorization: String  = TokenHelper.getAuthorization(),
                                  @Field("projectId") projectId : String = TokenHelper.getProjectId(),
                                  @Path("resourceId") resourceId : Long,
                                  @Path("type") type : Int) : Flowable<CodeMsgModel>

    /**
     * @description:取消活动点赞
     */
    @PUT("/operation/app/resource/collect/{resourecId}/{type}")
    fun cancelCollection( @Header("Authorization") authorization: String  = TokenHelper.getAuthorization(),
                          @Path("resourecId") resourceId : Long,
                          @Path("type") type : Int) : Flowable<CodeMsgModel>


}
