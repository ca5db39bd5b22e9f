/*
 * Declares Retrofit endpoints for the app's personal and enterprise screens. Each method maps one
 * HTTP call to a Flowable that emits the decoded reply, wrapped in BaseDataModel, ListDataModelImp
 * or CodeMsgModel. Many parameters default to TokenHelper.authorization, TokenHelper.projectId or
 * PowerAppConstant fields. Kotlin evaluates these defaults on every call, so the token and project
 * must already be set when a caller leaves them out. Paths that start with a slash resolve from
 * the host root. The others resolve relative to the base URL.
 */
package com.galmera.cloud.power.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.ActivitiesSignUpListBean
import com.galmera.cloud.power.entity.bean.BackRecordBean
import com.galmera.cloud.power.entity.bean.BusinessBillListBeanV2
import com.galmera.cloud.power.entity.bean.CollectionsInformationBean
import com.galmera.cloud.power.entity.bean.EnterpriseCenterInfoBean
import com.galmera.cloud.power.entity.bean.FeedbackBean
import com.galmera.cloud.power.entity.bean.LocationParkBean
import com.galmera.cloud.power.entity.bean.MineMoudleBean
import com.galmera.cloud.power.entity.bean.ParkListBean
import com.galmera.cloud.power.entity.bean.PermissionFunctionBean
import com.galmera.cloud.power.entity.bean.PersonalCenterInfoBean
import com.galmera.cloud.power.entity.bean.PersonalInformationBean
import com.galmera.cloud.power.entity.bean.SimplePersonUserBean
import com.galmera.cloud.power.entity.bean.VisitorContentBean
import com.galmera.cloud.power.entity.param.ActivitiesOrderSignUpDeleteParam
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import com.galmera.cloud.power.entity.param.FeedbackParamPost
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.personal.module.user.bean.MineCollectionsBean

import io.reactivex.Flowable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PersonalService {

    /**
     * 获取个人中心信息
     */
    @GET("operation/app/user-profile")
    fun getPersonalCenterInfo(
            @Header("Authorization") authorization: String = TokenHelper.authorization
    ): Flowable<BaseDataModel<PersonalCenterInfoBean>>

    /**
     * The userId and projectId segments in this path are fixed text, not placeholders. The project
     * goes only as the projectId query parameter, and the Authorization header identifies the
     * user.
     */
    @GET("user/app/app-auth/function/query/userId/projectId/tree")
    fun queryFunctionPermissionInfo(
            @Header("Authorization") authorization: String = TokenHelper.authorization,
            @Query("projectId") projectId: String = TokenHelper.projectId
    ): Flowable<BaseDataModel<List<PermissionFunctionBean>>>

    /**
     * 获取企业中心信息
     */
    @GET("operation/app/enterprise-info/center")
    fun getEnterpriseCenterInfo(
            @Header("Authorization") authorization: String = TokenHelper.authorization
    ): Flowable<BaseDataModel<EnterpriseCenterInfoBean>>

    /**
     * 获取个人信息
     */
    @GET("/operation/app/user-profile/detail")
    fun getUserProfile(): Flowable<BaseDataModel<PersonalInformationBean>>


    /**
     * 修改个人信息
     */
    @PUT("/operation/app/user-profile")
    fun modifyUserProfile(@Body param: CompleteMaterialParam): Flowable<CodeMsgModel>

    /**
     * 获取申请报修详细表单类型
     */
    @GET("operation/app/requireConfigs")
    fun getRequestTypeList(
            @Header("Authorization") authorization: String = TokenHelper.authorization,
            @Query("projectId") projectId: String = TokenHelper.projectId
    ): Flowable<BaseDataModel<List<FeedbackBean>>>

    /**
     * 报修确定
     */
    @POST("operation/app/requireInfo")
    fun postRequestSure(
            @Header("Authorization") authorization: String = TokenHelper.authorization,
            @Body params: FeedbackParamPost
    ): Flowable<CodeMsgModel>

    /**
     * 获取报修记录
     */
    @GET("operation/app/requireInfos")
    fun getFeedBackRecordData(
            @Header("Authorization") authorization: String = TokenHelper.authorization,
            @Query("projectId") projectId: String = TokenHelper.projectId,
            @Query("pageNo") pageNo: Int,
            @Query("pageSize") pageSize: String = "10",
            @Query("status") status: String,
            @Query("id") id: String
    ): Flowable<ListDataModelImp<BackRecordBean>>

    /**
     * 简单获取租户信息
     */
    @GET("operation/app/enterpriseStaffRecord/getEnterpriseStaffH5RepairParam")
    fun getSimpleUser(
            @Header("Authorization") authorization: String = TokenHelper.authorization
    ): Flowable<BaseDataModel<SimplePersonUserBean>>

    /**
     * 获取活动报名记录
     */
    @GET("operation/app/user/activities")
    fun getActivitySignUpList(
            @Header("Authorization") authorization: String = TokenHelper.authorization,
            @Query("pageNo") pageNo: Int = 1,
            @Query("pageSize") pageSize: Int = 10
    ): Flowable<ListDataModelImp<ActivitiesSignUpListBean>>

    /**
     * 删除报名记录
     */
    @DELETE("operation/app/activites/apply/{id}")
    fun deleteSignUpRecord(
            @Header("Authorization") authorization: String = TokenHelper.authorization,
            @Path("id") id: Long
    ): Flowable<BaseDataModel<String>>

    @GET("/resource/app/visitors/parkProjects")
    fun getParkList(
            @Query("projectName") projectName: String,
            @Query("companyId") companyId: String? = PowerAppConstant.member_id,
            @Query("userMark") userMark: String? = PowerAppConstant.user_mark
    ): Flowable<BaseDataModel<List<LocationParkBean>>>

    /**
     * Coordinates are passed as strings, so the caller sets their format: 120.15 and 30.28 become
     * longitude=120.15&latitude=30.28. Unlike getParkList, this returns one ParkListBean, not a
     * list. It uses the same nullable companyId and userMark defaults.
     */
    @GET("/resource/app/visitors/parkProjects/position")
    fun getNearbyPark(
      @Query("longitude") longitude: String,
      @Query("latitude") latitude: String,
      @Query("companyId") companyId: String? = PowerAppConstant.member_id,
      @Query("userMark") userMark: String? = PowerAppConstant.user_mark
    ): Flowable<BaseDataModel<ParkListBean>>

    //查询历史申请获取出入事由的内容
    @GET("/operation/app/visitor/getRecord")
    @Headers("Content-type:application/json;charset=UTF-8")
    fun queryVisitorContent(
            @Header("Authorization") authorization: String = TokenHelper.authorization,
            @Query("projectId") projectId: String = TokenHelper.projectId,
            @Query("startTime") startTime: String = "",
            @Query("endTime") endTime: String = ""
    ): Flowable<BaseDataModel<List<VisitorContentBean>>>

    /**
     * 访客预约取消
     */
    @POST("/operation/app/visitor/cancel/{projectId}/{id}")
    fun postVisitorDetailsCancel(
            @Path("projectId") projectId: String = TokenHelper.projectId,
            @Path("id") id: String,
            @Query("id") visitorId: String
    ): Flowable<CodeMsgModel>

    /**
     * customerId has no default and must come from the caller. Only the token is filled in
     * automatically. The reply is a list of BusinessBillListBeanV2.
     */
    @GET("/trade/app/enterpriseInfo/queryDueChargesBill/v2")
    fun queryDueChargesBill(
            @Header("Authorization") authorization: String = TokenHelper.authorization,
            @Query("customerId") customerId: String
    ): Flowable<BaseDataModel<List<BusinessBillListBeanV2>>>

    /**
     * type picks the collection kind in the path. projectId is an Int here, while most methods
     * take it as a String from TokenHelper, so the caller must convert it. Paging starts at pageNo
     * 1 with 10 items per page, so the second page is pageNo=2.
     */
    @GET("operation/app/resource/collects/{type}")
    fun userCollection(
            @Path("type") type: Int,
            @Query("projectId") projectId: Int,
            @Query("pageNo") pageNo: Int = 1,
            @Query("pageSize") pageSize: Int = 10
    ): Flowable<ListDataModelImp<CollectionsInformationBean>>

    /**活动新闻取消收藏及收藏*/
    @POST("operation/app/collect/{type}/{operaType}")
    fun activityNewsCollectionAndCancel(
            @Path("type") type: Int,
            @Path("operaType") operaType: Int,
            @Query("projectId") projectId: String = TokenHelper.projectId,
            @Query("collectionId") collectionId: Long
    ): Flowable<BaseDataModel<String>>

    /**活动报名及取消报名*/
    @POST("operation/app/activities/apply")
    fun activitySignUpAndCancel(
            @Query("operaType") operaType: Int,
            @Body body: ActivitiesOrderSignUpDeleteParam
    ): Flowable<CodeMsgModel>

    /**我的收藏-添加*/
    @POST("operation/app/{resourceId}/collect/{type}")
    @Deprecated(message = "已废弃")
    fun addActivityCollection(
            @Path("resourceId") resourceId: Int,
            @Path("type") type: Int,
            @Query("projectId") projectId: Int
    ): Flowable<BaseDataModel<String>>

    @Deprecated(message = "已废弃")
    @PUT("operation/app/resource/collect/{resourecId}/{type}")
    fun addActivityCollectionCancel(
            @Path("resourecId") resourceId: Int,
            @Path("type") type: Int
    ): Flowable<BaseDataModel<String>>

    /**
     * The activity id is a Long placed into the path. The validity answer comes back as a String
     * inside BaseDataModel.
     */
    @GET("operation/app/visitors/activity/valid/{id}")
    fun getActivityState(@Path("id") id:Long): Flowable<BaseDataModel<String>>

    /**
     * Same shape as getActivityState, but the news id is a String and is inserted into the path
     * unchanged.
     */
    @GET("operation/app/visitors/news/valid/{id}")
    fun getNewsLimitState(@Path("id") id:String): Flowable<BaseDataModel<String>>

    /**
     * Takes no parameters and declares no headers. The tab list arrives as an ArrayList of
     * MineCollectionsBean.
     */
    @GET("/operation/app/resource/collect/types")
    fun getMineCollectionsTab(): Flowable<BaseDataModel<ArrayList<MineCollectionsBean>>>

    /**
     * A call with no parameters whose result is an ArrayList of MineMoudleBean.
     */
    @GET("/operation/app/visitors/my-function")
    fun queryMineModule(): Flowable<BaseDataModel<ArrayList<MineMoudleBean>>>

    /**
     * Both parameters default to TokenHelper, so a bare checkFaceShow() call sends the session's
     * current token and project and gets a Boolean inside BaseDataModel.
     */
    @GET("/operation/app/user/face/show")
    fun checkFaceShow(
            @Header("Authorization") authorization: String = TokenHelper.authorization,
            @Query("projectId") projectId: String = TokenHelper.projectId
    ):Flowable<BaseDataModel<Boolean>>
}
