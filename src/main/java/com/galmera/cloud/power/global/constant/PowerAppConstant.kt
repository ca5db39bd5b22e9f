/*
 * Plain mutable globals with empty or null defaults, so code that reads them before they are
 * filled in gets "" or null.
 */
package com.galmera.cloud.power.global.constant

/**
 * Settings of the running app; PowerApplication and SplashActivity fill them in.
 */
object PowerAppConstant {
    var REQUEST_URL = ""
    var strict_selection_url = ""
    var app_name = ""
    var version_name = ""
    var share_url = ""
    var agreement_url = ""
    var user_mark: String? = null
    var member_id: String? = null

    /** The query parameter that turns the token headers off. */
    const val need_token = "need_token"
}
