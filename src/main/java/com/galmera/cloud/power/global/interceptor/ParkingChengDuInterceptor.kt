/*
 * ARouter runs this interceptor before each navigation, and the project id is read at that moment,
 * so a project chosen later is honoured. In the Chengdu case the original navigation is
 * interrupted and a new one is started in its place.
 */
package com.galmera.cloud.power.global.interceptor

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.power.biz.token.TokenHelper

/**
 * The Chengdu project ("99") pays parking on its own page: its parking route goes to
 * /Park/CDParkingPage. Every other route goes on.
 */
@Interceptor(name = "成都停车拦截器", priority = 10)
class ParkingChengDuInterceptor : IInterceptor {

    override fun process(postcard: Postcard, callback: InterceptorCallback?) {
        if (postcard.path == "/Park/ParkingMain" && TokenHelper.getProjectId() == "99") {
            callback?.onInterrupt(RuntimeException("成都项目停车缴费：${postcard.path}"))
            // The original extras are carried over, so arguments meant for ParkingMain reach the
            // Chengdu page.
            ARouter.getInstance().build("/Park/CDParkingPage").with(postcard.extras).navigation()
        } else {
            callback?.onContinue(postcard)
        }
    }

    /**
     * Nothing to set up, since the project id is read on each navigation.
     */
    override fun init(context: Context) {
    }
}
