/*
 * Initialises JPush with the App instance; JPUSH_CHANNEL holds the channel string.
 */
package com.galmera.cloud.power.module.message.push.helper

import cn.jpush.android.api.JPushInterface
import com.td.framework.global.app.App

object JpushHelper {
    /** 渠道 */
    var JPUSH_CHANNEL = ""

    /** 注册推送 */
    fun registerJpush() {
        JPushInterface.init(App.newInstance())
    }
}
