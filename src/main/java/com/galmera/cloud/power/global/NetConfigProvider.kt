/*
 * Returns a fresh array holding one new TokenInterceptor each time it is called.
 */
package com.galmera.cloud.power.global

import com.td.framework.biz.NetProvider
import com.galmera.cloud.power.biz.interceptor.TokenInterceptor
import okhttp3.Interceptor

/**
 * Every request of the app goes through TokenInterceptor, which adds the token and refreshes it.
 */
class NetConfigProvider : NetProvider {
    override fun configInterceptors(): Array<Interceptor> = arrayOf(TokenInterceptor())
}
