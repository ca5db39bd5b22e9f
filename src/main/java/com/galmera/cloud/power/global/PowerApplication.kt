/*
 * Sets global URLs, app identifiers and version-check settings when the process starts, then waits
 * for an event before starting third-party SDKs. onCreate fills PowerAppConstant and
 * VersionConfig, returns early inside the LeakCanary analyzer process, and otherwise registers
 * this object on the default EventBus. When an ApplicationEvent whose typeEvent is
 * INIT_SDK_APPLICATION_EVENT is posted, initSdk starts the browser helper, JPush, the Baidu map
 * SDK and Bugly on the main thread. Because VersionConfig.UPDATE_IP is built from
 * PowerAppConstant.REQUEST_URL, initUrl has to run before that line.
 */
package com.galmera.cloud.power.global

import android.content.Context

import cn.jpush.android.api.JPushInterface

import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.squareup.leakcanary.LeakCanary
import com.td.framework.biz.BaseApi
import com.td.framework.global.app.App
import com.td.framework.utils.L
import com.tencent.bugly.crashreport.CrashReport
import com.galmera.cloud.BuildConfig
import com.galmera.cloud.browser.BrowserUtil
import com.galmera.cloud.power.biz.AppConstantInterface
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.ApplicationEvent
import com.galmera.cloud.power.entity.bean.INIT_SDK_APPLICATION_EVENT
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.message.push.helper.JpushHelper
import com.galmera.cloud.version.conf.VersionConfig

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PowerApplication : App() {
    override fun onCreate() {
        super.onCreate()
        L.isDebug = false
        // Must come before the UPDATE_IP assignment below, which appends "system/api/" to the
        // REQUEST_URL set here.
        initUrl()
        PowerAppConstant.share_url = "https://www.cloud-park.example/power/"
        PowerAppConstant.agreement_url = "https://www.cloud-park.example/agreement.html"
        PowerAppConstant.user_mark = BuildConfig.USER_MARK
        PowerAppConstant.member_id = BuildConfig.MEMBER_ID
        VersionConfig.APP_TYPE = BuildConfig.APP_TYPE
        VersionConfig.UPDATE_IP = PowerAppConstant.REQUEST_URL + "system/api/"
        // Stores a function rather than a value, so TokenHelper.getToken() runs each time
        // VersionConfig invokes it and picks up the current token.
        VersionConfig.authorization = { TokenHelper.getToken() }
        // The LeakCanary analyzer process stops here without registering on EventBus, so no SDK is
        // ever started in that process.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return
        }
        EventBus.getDefault().register(this)
    }

    /**
     * MAIN mode runs the handler on the main thread whatever thread posted the event, which is
     * where the SDK init calls below execute.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeEvent(customerEvent: ApplicationEvent) {
        initSdk(customerEvent)
    }

    private fun initSdk(customerEvent: ApplicationEvent) {
        // 同意之后进行初始化
        if (customerEvent.typeEvent == INIT_SDK_APPLICATION_EVENT) {
            L.i("同意之后初始化~~~~")
            BrowserUtil.init(this)
            // L.isDebug is set to false in onCreate, so JPush debug logging is turned off here.
            JPushInterface.setDebugMode(L.isDebug) 	// 设置开启日志,发布时请关闭日志
            JPushInterface.init(this)
            SDKInitializer.initialize(this)
            SDKInitializer.setCoordType(CoordType.BD09LL)
            JpushHelper.JPUSH_CHANNEL = BuildConfig.JPUSH_CHANNEL // 应用市场
            initMonitor(this, "YOUR_BUGLY_APP_ID", false)
        }
    }

    private fun initUrl() {
        PowerAppConstant.REQUEST_URL = AppConstantInterface.API_ADMIN
        PowerAppConstant.strict_selection_url = "https://www.cloud-park.example:9003/"
    }

    /**
     * 网络配置
     */
    override fun initNetConfig() {
        BaseApi.registerConfigProvider(NetConfigProvider())
    }

    /**
     * 初始化 bugly
     * @param applicationContext 上下文
     * @param appId app key
     * @param isDebug true标识是开发阶段，false标识生产阶段 初始化并上报
     */
    private fun initMonitor(applicationContext: Context, appId: String, isDebug: Boolean) {
        CrashReport.initCrashReport(applicationContext, appId, isDebug)
        // The only caller passes false, so Bugly starts in production mode and this device is not
        // marked as a development device.
        CrashReport.setIsDevelopmentDevice(applicationContext, isDebug)
    }

    override fun onTerminate() {
        EventBus.getDefault().unregister(this)
        super.onTerminate()
    }

}
