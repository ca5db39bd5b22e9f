/*
 * Checks every ARouter navigation not sent on the green channel. A postcard continues if its extra
 * is 1000, TokenHelper reports a login, or its path is the login route or "/App/Main". Otherwise
 * it is interrupted and the login route opens instead.
 */
package com.galmera.cloud.power.global.permissions

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.utils.L
import com.galmera.cloud.power.biz.token.TokenHelper

@Interceptor(name = "登陆拦截器",priority = 9)
class LoginPermissionsPermissions:IInterceptor{
    private var mContext:Context? = null

    override fun process(postcard: Postcard, callback: InterceptorCallback?) {
        L.e("=========开始拦截登陆==============")
        L.e("---当前路由：${postcard.path}")
        val  extra = postcard.extra
        L.e("---当前标注：${postcard.extra}")
        when{
            extra !=1000 &&  !TokenHelper.isLogined() && postcard.path != "/entrance/login" && postcard.path != "/App/Main" ->{
                L.e("---跳转登陆")
                // The pending navigation is interrupted first. The login route then goes out on
                // the green channel, which skips interceptors, so this check does not run again
                // for it.
                callback?.onInterrupt(RuntimeException("结束上一次路由,避免多次点击造成路由无响应：${postcard}"))
                //跳转登陆
                ARouter.getInstance().build("/entrance/login").greenChannel().navigation()
            }
            else ->{
                callback?.onContinue(postcard)
            }
        }
        L.e("=========结束拦截登陆==============")
    }

    override fun init(context: Context) {
        mContext = context
        L.e("=========初始化登陆拦截器============")
    }
}
