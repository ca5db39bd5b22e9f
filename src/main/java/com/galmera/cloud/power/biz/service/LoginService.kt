package com.galmera.cloud.power.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.entity.param.EditCodeParam
import com.galmera.cloud.power.entity.param.RegisterParam
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * SMS-code steps of signing in. An answer code 301 is a wrong code, 101 an unregistered mobile.
 */
interface LoginService {

    /**发送验证码: a new code goes to the mobile by SMS.
     */
    @POST("/user/app/visitors/sms/send")
    fun sendCode(@Body params: EditCodeParam, @Query("need_token") need_token: Boolean = false): Flowable<CodeMsgModel>

    /**校验验证码: the checked code comes back as data.
     */
    @POST("/user/app/visitors/sms/check")
    fun checkCode(@Body params: EditCodeParam, @Query("need_token") need_token: Boolean = false): Flowable<BaseDataModel<String>>

    /**验证码注册: the new user is signed in at once.
     */
    @POST("/user/app/visitors/register")
    fun register(@Body params: RegisterParam, @Query("need_token") need_token: Boolean = false): Flowable<BaseDataModel<TokenBean>>

    /**绑定手机号: for the signed-in user.
     */
    @PUT("/user/app/user/mobile")
    fun bindPhone(@Body params: RegisterParam): Flowable<CodeMsgModel>
}
