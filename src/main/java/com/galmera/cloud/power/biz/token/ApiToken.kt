/*
 * Asks BaseApi for the token API at REQUEST_URL on every access; @JvmName avoids a getter clash
 * with getTokenService().
 */
package com.galmera.cloud.power.biz.token

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.global.constant.PowerAppConstant

object ApiToken {
    val tokenService: TokenService
        @JvmName("tokenServiceValue") get() = getTokenService()

    fun getTokenService(): TokenService = BaseApi.get(PowerAppConstant.REQUEST_URL, TokenService::class.java)
}
