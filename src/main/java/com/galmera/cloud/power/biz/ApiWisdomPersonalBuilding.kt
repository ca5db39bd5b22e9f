/*
 * Serves the personal API from BaseApi at REQUEST_URL through a property and a function; @JvmName
 * keeps the property's getter from colliding with getPersonalService().
 */
package com.galmera.cloud.power.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.biz.service.PersonalService
import com.galmera.cloud.power.global.constant.PowerAppConstant

object ApiWisdomPersonalBuilding {
    val personalService: PersonalService
        @JvmName("personalServiceValue") get() = getPersonalService()

    fun getPersonalService(): PersonalService = BaseApi.get(PowerAppConstant.REQUEST_URL, PersonalService::class.java)
}
