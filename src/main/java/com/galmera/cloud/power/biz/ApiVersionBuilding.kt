/*
 * Gives the version-status API: each read of versionService calls BaseApi.get with VersionService,
 * so callers need not hold on to the result.
 */
package com.galmera.cloud.power.biz

import com.td.framework.biz.BaseApi
import com.galmera.cloud.power.global.constant.PowerAppConstant

/**
 * REQUEST_URL is read on every use, so a switch of the base URL takes effect at once.
 */
object ApiVersionBuilding {
    val versionService: VersionService
        get() = BaseApi.get(PowerAppConstant.REQUEST_URL, VersionService::class.java)
}
