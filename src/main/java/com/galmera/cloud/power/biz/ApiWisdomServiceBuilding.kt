/*
 * Gives the basic, health-report and room-lease APIs from BaseApi at REQUEST_URL. Every property
 * read or call asks BaseApi again, so no instance is cached in this object.
 */
package com.galmera.cloud.power.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.biz.service.BasicService
import com.galmera.cloud.power.biz.service.HealthReportService
import com.galmera.cloud.power.biz.service.RoomLeaseService
import com.galmera.cloud.power.global.constant.PowerAppConstant

object ApiWisdomServiceBuilding {
    val basicService: BasicService
        /**
         * Renamed on the JVM because the default getter name would be the same as
         * getBasicService().
         */
        @JvmName("basicServiceValue") get() = getBasicService()

    fun getBasicService(): BasicService = BaseApi.get(PowerAppConstant.REQUEST_URL, BasicService::class.java)

    val healthReportService: HealthReportService
        get() = BaseApi.get(PowerAppConstant.REQUEST_URL, HealthReportService::class.java)

    val roomLeaseService: RoomLeaseService
        get() = BaseApi.get(PowerAppConstant.REQUEST_URL, RoomLeaseService::class.java)
}
