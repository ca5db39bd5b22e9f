/*
 * Both the property and the function ask BaseApi for the enterprise-square API at REQUEST_URL on
 * each access; @JvmName renames the property getter so it does not clash with
 * getEnterpriseSquareService().
 */
package com.galmera.cloud.power.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.biz.service.EnterpriseSquareService
import com.galmera.cloud.power.global.constant.PowerAppConstant

object ApiEnterpriseBusinessBuilding {
    val enterpriseSquareService: EnterpriseSquareService
        @JvmName("enterpriseSquareServiceValue") get() = getEnterpriseSquareService()

    fun getEnterpriseSquareService(): EnterpriseSquareService =
            BaseApi.get(PowerAppConstant.REQUEST_URL, EnterpriseSquareService::class.java)
}
