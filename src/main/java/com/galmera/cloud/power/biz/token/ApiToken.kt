package com.galmera.cloud.power.biz.token

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.global.constant.PowerAppConstant

object ApiToken {
    fun getTokenService(): TokenService = BaseApi.get(PowerAppConstant.REQUEST_URL, TokenService::class.java)
}
