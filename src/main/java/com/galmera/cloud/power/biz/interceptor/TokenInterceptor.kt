/*
 * Adds the stored token to outgoing requests and, when the server rejects a token as invalid or
 * unauthorized, fetches a new one and retries once. intercept reads a query flag to decide whether
 * to attach headers, proceeds, then asks isTokenExpired about the response and on expiry calls
 * refreshToken, which saves the new token through TokenHelper. Failures go to reLogin, which
 * throws a NetError instead of returning a response.
 */
package com.galmera.cloud.power.biz.interceptor

import com.td.framework.biz.NetError
import com.td.framework.utils.L
import com.td.framework.utils.StringUtils
import com.galmera.cloud.power.biz.token.ApiToken
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.global.constant.PowerAppConstant

import java.net.HttpURLConnection

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

class TokenInterceptor:Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var urlParameterNames = request.url().queryParameterNames()
        val parameterName : String = PowerAppConstant.need_token
        var index = urlParameterNames.indexOf(parameterName)
        // The flag's position among the query names is used as the index into the query values;
        // when the flag is absent the value is "true", so the request gets the token headers.
        val need_token = if (index != -1) request.url().queryParameterValue(index) else "true"
        val isToken : Boolean = need_token == "true"

        // header() replaces any existing Authorization or projectId header, so values a service
        // method passed itself are overwritten; with an empty stored authorization nothing is
        // added.
        if (isToken && TokenHelper.getAuthorization().isNotEmpty()){
            request = chain.request().newBuilder()
                .header("Authorization", TokenHelper.getAuthorization())
                .header("projectId",TokenHelper.getProjectId())
                .build()
        }
        val response = chain.proceed(request)
        if (isTokenExpired(response)) {
            L.i("自动刷新令牌,然后重新请求数据")
            // refreshToken itself calls the usermark endpoint, so an expired answer there goes
            // straight to reLogin instead of another refresh.
            val url= request.url().url().toString()
            //若刷新token的请求本身失效，需要重新登录
            if (url.contains("visitors/appconfig/usermark")){
                L.e("重新获取token失败，重新登陆")
                reLogin()
            }else{
                val newToken = refreshToken()
                if (isToken) {
                    // The first response is closed to release its body and connection before
                    // proceeding again; requests with the flag off skip this and return their
                    // original 401 below.
                    response.close()
                    //使用新的Token，创建新的请求
                    val newRequest = chain.request()
                        .newBuilder()
                        .header("Authorization", newToken)
                        .header("projectId",TokenHelper.getProjectId())
                        .build()
                    //重新请求
                    return chain.proceed(newRequest)
                }
            }

        }
        return response
    }

    /**
     * Makes two blocking execute() calls: the first gives a performId (empty if missing), the
     * second exchanges it for a token. The result is token_type through StringUtils.captureName, a
     * space, then access_token, and stays empty on a 200 with no body.
     */
    private fun refreshToken(): String {
        var authorization = ""
        L.i("同步请求新token开始")
        val userInfoModel = ApiToken.getTokenService().getUsermarkPerformId().execute()

        if (userInfoModel.code() != HttpURLConnection.HTTP_OK) {
            L.e("重新获取token失败！")
            reLogin()
            return ""
        }

        val tokenBean = userInfoModel.body()
        try {

                val response = ApiToken.getTokenService().refreshToken(
                    performId = tokenBean?.data?:""
                ).execute()

                if(response.code() == HttpURLConnection.HTTP_OK){
                    val result = response.body()
                    result?.let {
                        authorization = StringUtils.captureName(it.token_type).plus(" ").plus(it.access_token)
                        L.i("刷新token成功")
                        // Before saving, the new token object gets the currently stored project
                        // name, id, image and city, so the saved record carries the same project
                        // values.
                        it.projectName = TokenHelper.getProjectName()
                        it.projectId = TokenHelper.getProjectId()
                        it.projectImg = TokenHelper.getProjectImg()
                        it.city = TokenHelper.getProjectCity()
                        TokenHelper.saveTokenInfo(it)
                    }
                }else{
                    L.i("刷新token失败，进入登录页面")
                    reLogin()
                }


        }catch (e:Exception){
            L.i("刷新token失败，进入登录页面"+e.message)
            reLogin()
        }
        L.i("同步请求新token结束")
        return authorization
    }

    /**
     * True only for a 401 whose query does not start with grant_type=password and whose JSON error
     * field is invalid_token or unauthorized; a non-JSON body or a missing error field throws in
     * the try and yields false.
     */
    private fun isTokenExpired(response: Response): Boolean {
        val responseBody = response.body()
        val url = response.networkResponse()?.request()?.url()?.url()
        val query: String = url?.query ?: ""
        try {
            /**
             * error=invalid_token : 无效 token
             *
             * error=unauthorized : 过期 token
             */
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED && !query.startsWith("grant_type=password")) {
                // A peek at the body, so that a 401 returned after this check can still be read.
                val responseString = response.peekBody(Long.MAX_VALUE).string()
                val jsonObject = JSONObject(responseString)
                //error=invalid_token : 无效 token
                val error = jsonObject.getString("error")
                return error == "invalid_token" || error == "unauthorized"
            }
        } catch (e:Exception) {
            L.i("TokenInterceptor","isTokenExpired :   ${e.message}")
        }
        return false
    }

    /**
     * Always throws a NetError with code 401, so control never returns to the caller.
     */
    private fun reLogin() {
        throw NetError("您的登陆令牌已失效，请重新登陆！", HttpURLConnection.HTTP_UNAUTHORIZED)
    }
}
