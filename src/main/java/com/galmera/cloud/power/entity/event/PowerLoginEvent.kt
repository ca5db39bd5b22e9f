/*
 * login defaults to true, so PowerLoginEvent() announces a sign-in.
 */
package com.galmera.cloud.power.entity.event

/** 登录状态变化: a sign-in, or a sign-out when [isLogin] is false. */
class PowerLoginEvent(private val login: Boolean = true) {
    fun isLogin() = login
}
