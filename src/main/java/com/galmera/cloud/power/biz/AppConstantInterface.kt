/*
 * API_ADMIN is worked out on every read, so a later change to api.admin applies at once.
 */
package com.galmera.cloud.power.biz

import com.galmera.cloud.BuildConfig

/**
 * 服务地址
 * The setting `api.admin` (a system property) points the app at another server, such as one on
 * this machine; without it the app talks to its own host.
 */
object AppConstantInterface {
    val API_ADMIN: String
        get() = System.getProperty("api.admin") ?: BuildConfig.REQUEST_MAIN_URL
}
