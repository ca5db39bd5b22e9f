/*
 * Gives the home-page API, asking BaseApi for it at REQUEST_URL on every call.
 */
package com.galmera.cloud.power.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.global.constant.PowerAppConstant

object ApiHomeBuilding {
    fun getHomeService(): HomePageService = BaseApi.get(PowerAppConstant.REQUEST_URL, HomePageService::class.java)
}
