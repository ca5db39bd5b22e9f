/*
 * Declares Retrofit endpoints for the service pages: the full and hot service lists, searching
 * enterprises and services, paged result lists, and saving hot, sorted and recently used services.
 * Each returns an RxJava Flowable, and TokenHelper defaults are read at every call unless the
 * caller passes a value. projectId travels as a query parameter on some calls and as a header on
 * others.
 */
package com.galmera.cloud.power.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.HomeSearchData
import com.galmera.cloud.power.entity.bean.MoreServiceData
import com.galmera.cloud.power.entity.bean.ServiceHotSearchBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.EnterpriseInfoBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceNewBean
import com.galmera.cloud.power.module.service.module.basic.entity.bean.RecentlyUsedBean

import io.reactivex.Flowable

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface BasicService {

    /**
     * Sends projectId in the query string, whereas queryNewMoreService below sends it as a header
     * and gets back a list.
     */
    @GET("/operation/app/visitors/commonServices")
    fun queryMoreService(@Header("Authorization") Authorization: String = TokenHelper.getAuthorization()
                        ,@Query("projectId") projectId : String = TokenHelper.getProjectId()): Flowable<BaseDataModel<MoreServiceData>>

    @GET("/operation/app/visitors/ycf/index")
    fun queryNewMoreService(@Header("Authorization") Authorization: String = TokenHelper.getAuthorization()
                         ,@Header("projectId") projectId : String = TokenHelper.getProjectId()): Flowable<BaseDataModel<List<MoreServiceNewBean>>>

    /**
     * projectId is sent twice, once as a header and once in the query, both from TokenHelper by
     * default; called without arguments, searchName is empty and limit is 4.
     */
    @GET("/operation/app/visitors/index/search")
    fun searchEnterpriseAndService(@Header("Authorization") Authorization: String = TokenHelper.getAuthorization(),
                                   @Header("projectId") headerProjectId : String = TokenHelper.getProjectId(),
                                   @Query("projectId") projectId : String =  TokenHelper.getProjectId(),
                                   @Query("searchName") searchName : String = "",
                                   @Query("limit") limit : Int = 4): Flowable<BaseDataModel<HomeSearchData>>

    /**
     * Only searchName and pageNo must be given; for example pageNo = 2 with the default sends
     * pageSize=10, and no Authorization parameter is declared.
     */
    @GET("/operation/app/visitors/enterprise-info")
    fun getMoreEnterprisePage(@Query("projectId") projectId: String = TokenHelper.getProjectId(),
                              @Query("searchName") searchName: String,
                              @Query("pageNo") pageNo: Int,
                              @Query("pageSize") pageSize: Int = 10): Flowable<ListDataModelImp<EnterpriseInfoBean>>

    @GET("/operation/app/visitors/commonServices/search")
    fun getMoreServicePage(@Query("projectId") projectId: String = TokenHelper.getProjectId(),
                           @Query("searchName") searchName: String,
                           @Query("pageNo") pageNo: Int,
                           @Query("pageSize") pageSize: Int = 10): Flowable<ListDataModelImp<MoreServiceBean>>

    /**
     * Shares its path with putHotServiceData below: GET reads the hot list, while PUT sends the
     * caller's body to the same path.
     */
    @GET("/operation/app/visitors/commonServices/hot")
    fun hotServiceData(@Header("Authorization") Authorization: String = TokenHelper.getAuthorization()
                       ,@Query("projectId") projectId : String = TokenHelper.getProjectId()): Flowable<BaseDataModel<ArrayList<ServiceHotSearchBean>>>

    /**
     * The RequestBody goes out as the caller built it, so its media type and content are set by
     * the caller.
     */
    @PUT("/operation/app/visitors/commonServices/hot")
    fun putHotServiceData(@Header("Authorization") Authorization: String = TokenHelper.getAuthorization(),
                       @Body body: RequestBody): Flowable<CodeMsgModel>

    @PUT("/operation/app/commonServices/user")
    fun sortMyService(@Header("Authorization") Authorization: String = TokenHelper.getAuthorization(),
                       @Body body: RequestBody): Flowable<CodeMsgModel>

    /**
     * Unlike the two PUT calls, the body is a RecentlyUsedBean, which the converter configured on
     * the Retrofit instance turns into the request body.
     */
    @POST("/operation/app/commonServices/recentlyUsed")
    fun uploadMoreService(@Header("Authorization") Authorization: String = TokenHelper.getAuthorization(),
                          @Body body: RecentlyUsedBean): Flowable<CodeMsgModel>
    
}
