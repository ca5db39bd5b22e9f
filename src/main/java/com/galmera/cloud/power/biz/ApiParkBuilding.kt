/*
 * Asks BaseApi for the parking API at the current REQUEST_URL on every call; this object stores
 * nothing.
 */
package com.galmera.cloud.power.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.biz.service.ParkingService
import com.galmera.cloud.power.global.constant.PowerAppConstant

object ApiParkBuilding {
    fun getParkingService(): ParkingService = BaseApi.get(PowerAppConstant.REQUEST_URL, ParkingService::class.java)
}
