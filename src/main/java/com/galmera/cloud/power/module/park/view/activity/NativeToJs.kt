/*
 * Lets a web page trigger native navigation. Each method is exposed to page script by
 * @JavascriptInterface and only posts an event on the default EventBus, leaving the actual
 * navigation to its subscribers.
 */
package com.galmera.cloud.power.module.park.view.activity

import android.webkit.JavascriptInterface

import com.galmera.cloud.power.entity.bean.GoToPersonalCenterEvent
import com.galmera.cloud.power.entity.bean.GoToRootPageEvent

import org.greenrobot.eventbus.EventBus

class NativeToJs {

    /**
     * 跳转到个人中心
     */
    @JavascriptInterface
    fun goToPersonalCenter() {
        EventBus.getDefault().post(
            GoToPersonalCenterEvent()
        )
    }

    /**
     * 返回首页
     */
    @JavascriptInterface
    fun goToRootPage() {
        EventBus.getDefault().post(
            GoToRootPageEvent()
        )
    }

}
