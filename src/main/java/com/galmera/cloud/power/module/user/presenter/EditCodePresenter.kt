/*
 * Runs the SMS-code requests of signing in and reduces each answer to one of two callbacks. Each
 * public method picks its service call and what it passes on (nothing, the checked code or the
 * token), then hands both to answer. answer checks the code: 200 goes to the success lambda, any
 * other code to the error lambda. The same error lambda also goes to get, for the failures it
 * reports. bindPhone takes its request from getPostFlowable, the contract's post hook.
 */
package com.galmera.cloud.power.module.user.presenter

import com.td.framework.biz.NetError
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostContract
import com.galmera.cloud.power.biz.ApiLoginBuilding
import com.galmera.cloud.power.biz.token.ApiToken
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.entity.param.EditCodeParam
import com.galmera.cloud.power.entity.param.LoginParam
import com.galmera.cloud.power.entity.param.RegisterParam
import io.reactivex.Flowable

/**
 * The SMS-code steps: send, check, sign in, register and bind. An answer whose code is not 200 fails with
 * that code as errorType (301 a wrong code, 101 an unregistered mobile).
 */
class EditCodePresenter(view: PostContract.View) : PostContract.Presenter<RegisterParam>(view) {

    /**
     * Only the answer's code matters here; its message is dropped and success always gets null.
     */
    fun sendCode(param: EditCodeParam, success: (Any?) -> Unit, error: (NetError) -> Unit) =
        answer(ApiLoginBuilding.getLoginService().sendCode(param), { success(null) }, error)

    fun checkCode(param: EditCodeParam, success: (String) -> Unit, error: (NetError) -> Unit) =
        answer(ApiLoginBuilding.getLoginService().checkCode(param), { success(it.data) }, error)

    /**
     * Signs in through the token service rather than LoginService, but the same code-200 rule
     * applies.
     */
    fun loginByCode(param: LoginParam, success: (TokenBean?) -> Unit, error: (NetError) -> Unit) =
        answer(ApiToken.getTokenService().login(param), { success(it.data) }, error)

    fun registeredByCode(param: RegisterParam, success: (TokenBean) -> Unit, error: (NetError) -> Unit) =
        answer(ApiLoginBuilding.getLoginService().register(param), { success(it.data) }, error)

    fun bindPhone(param: RegisterParam, success: (Any?) -> Unit, error: (NetError) -> Unit) =
        answer(getPostFlowable(param), { success(null) }, error)

    override fun getPostFlowable(params: RegisterParam): Flowable<CodeMsgModel> = ApiLoginBuilding.getLoginService().bindPhone(params)

    /**
     * On a code other than 200, NetError gets the server's message and the answer's code, so a
     * caller can tell 301 from 101 by the code it carries.
     */
    private fun <R : CodeMsgModel> answer(flowable: Flowable<R>, success: (R) -> Unit, error: (NetError) -> Unit) =
        get(flowable, { if (it.code == 200) success(it) else error(NetError(it.message, it.code)) }, error)
}
