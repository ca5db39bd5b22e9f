/*
 * Retrofit interface for login, performId lookup, role refresh, token refresh and auth code
 * requests. Login, role refresh and auth code return RxJava Flowables wrapping BaseDataModel,
 * while performId lookup and token refresh return a Call that the caller must execute itself.
 */
package com.galmera.cloud.power.biz.token

import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.power.entity.param.LoginParam
import io.reactivex.Flowable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Kotlin fills in default arguments at each call. A refreshToken call without refresh_token
 * therefore reads TokenHelper.getRefreshToken() at that moment. performId has no default and must
 * always be passed in.
 */
@Suppress("unused")
interface TokenService {

    /**登录
     */
    @POST("/user/app/visitors/super-app/login")
    fun login(
        @Body params: LoginParam,
        @Query("need_token") need_token: Boolean = false
    ): Flowable<BaseDataModel<TokenBean>>

    /**获取PerformId
     */
    @GET("/system/app/visitors/appconfig/usermark")
    fun getUsermarkPerformId(
        @Query("appId") appId: String = "WECHAT_APP_ID",
        @Query("need_token") need_token: Boolean = false,
        @Query("appMark") appMark: String = "ycf-wechat"
    ): Call<TokenBean>

    /**刷新主身份
     */
    @GET("/operation/app/app-auth/role/enterpriseRole/list")
    fun refreshRole(@Query("projectId") projectId: String): Flowable<BaseDataModel<MainRoleBean>>

    /**刷新token
     */
    @FormUrlEncoded
    @POST("/oauthep/uaa/oauth/token")
    fun refreshToken(
        @Field("grant_type") grant_type: String = "refresh_token",
        @Field("refresh_token") refresh_token: String = TokenHelper.getRefreshToken(),
        @Field("performId") performId: String,
        @Query("need_token") need_token: Boolean = false,
        @Query("appId") appId: String = "WECHAT_APP_ID",
        @Query("appMark") appMark: String = "ycf-wechat"
    ): Call<TokenBean>

    /**查询Token
     *描述: 查询Token
     */
    @POST("/oauthep/uaa/auth/code")
    fun oauth2Code(): Flowable<BaseDataModel<String>>
}
