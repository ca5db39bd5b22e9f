/*
 * Asks BaseApi for the sign-in API at REQUEST_URL on each call, so nothing is kept here.
 */
package com.galmera.cloud.power.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.biz.service.LoginService
import com.galmera.cloud.power.global.constant.PowerAppConstant

object ApiLoginBuilding {
    fun getLoginService(): LoginService = BaseApi.get(PowerAppConstant.REQUEST_URL, LoginService::class.java)
}
