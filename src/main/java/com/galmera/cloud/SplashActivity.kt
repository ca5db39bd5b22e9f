/*
 * Runs the launch screen. After a 1.5 s delay it checks a stored privacy-policy flag, then posts
 * an SDK-init event, registers push when logged out and asks for storage permission. Whatever the
 * permission answer, it queries the version-status service, picks the base request URL from the
 * reply, and routes to a tips, guide, park-selection or main screen. Each stage starts only from
 * the previous stage's callback, and every Rx chain is stored in the shared subscribe field. The
 * activity finishes itself one second after routing.
 */
package com.galmera.cloud

import android.os.Bundle
import android.text.TextUtils
import com.orhanobut.logger.Logger
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.requestMapPermissions
import com.td.framework.expand.requestStoragePermissions
import com.td.framework.global.helper.ThemHelper
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.view.BaseView
import com.td.framework.utils.AppUtil
import com.td.framework.utils.SPUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.biz.ApiVersionBuilding
import com.galmera.cloud.power.biz.AppConstantInterface
import com.galmera.cloud.power.biz.token.KeyConstant
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.ApplicationEvent
import com.galmera.cloud.power.entity.bean.INIT_SDK_APPLICATION_EVENT
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.guide.GuideHelper
import com.galmera.cloud.power.module.guide.PowerGuideActivity
import com.galmera.cloud.power.module.home.entity.bean.VersionStatusBean
import com.galmera.cloud.power.module.home.view.ui.PrivacyPolicyPopup
import com.galmera.cloud.power.module.message.push.helper.JpushHelper
import com.galmera.cloud.version.conf.VersionConfig
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class SplashActivity : TDBaseActivity(), BaseView{

    /**
     * 初始化SDK并申请存储权限
     */
    private val requestPowerPermissions: () -> Unit = {
        sendInitSdk()
        if (!TokenHelper.isLogined()) JpushHelper.registerJpush()    // 未登录时，主动初始化一次推送
        requestStoragePermissions { result ->
            if (!result) {
                showToast("权限被拒绝~")
            }
            // Called whether permission is granted or denied, so a refusal only shows a toast and
            // never blocks the launch.
            checkPublishStatus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        ThemHelper.setPrimaryColor(R.color.white)
        ThemHelper.setUseDarkStatusBar(true)

        PowerAppConstant.app_name = getString(R.string.app_name)
        PowerAppConstant.version_name = BuildConfig.VERSION_NAME

        // Delays 1.5 s before any check, and the result replaces whatever subscribe held.
        subscribe = Flowable.timer(1500, TimeUnit.MILLISECONDS)
                .compose(getCompose())
                .subscribe {
                    checkPrivacyPolicy(requestPowerPermissions)
                }
    }

    /**
     * 验证隐私政策
     */
    private fun checkPrivacyPolicy(next:() -> Unit){
        // The stored flag defaults to false, so on a first launch the popup is shown.
        val isPass = SPUtils.get(this, KeyConstant.PRIVACY_POLICY, false) as Boolean
        if(isPass) next() else showPrivacyPolicy(next)
    }

    private fun showPrivacyPolicy(next: () -> Unit) {
        // The popup receives next, and whether and when it runs depends on PrivacyPolicyPopup.
        PrivacyPolicyPopup(this,next).show()
    }

    /**
     * 发送初始化Sdk事件
     */
    fun sendInitSdk() {
        // Posted on the default EventBus, so only components subscribed there for ApplicationEvent
        // react to it.
        EventBus.getDefault().post(ApplicationEvent(INIT_SDK_APPLICATION_EVENT))
    }

    /**
     * 检测发布状态
     */
    fun checkPublishStatus(){
        val packageName = AppUtil.getPackageInfo(mActivity).packageName
        // Builds whose package name contains the fixed substring send "105" as the type, and all
        // others send BuildConfig.APP_TYPE.
        val type = if (packageName.contains("chnstone")) "105" else BuildConfig.APP_TYPE
        subscribe = ApiVersionBuilding.versionService.checkVersionStatus(null, type, false)
                .compose(getCompose())
                .subscribeWith(object : ApiSubscriber<BaseDataModel<VersionStatusBean>>(this@SplashActivity) {
                    override fun onNext(response: BaseDataModel<VersionStatusBean>?) {
                        if (response != null && response.code == 200) { // 请求成功
                            val versionStatusBean = response.data
                            // Only an exact match of this build's version code together with an
                            // issuance of 0 selects the alternate endpoints. For example, an equal
                            // versionCode with issuance 1 falls to the else branch.
                            if (versionStatusBean != null && BuildConfig.VERSION_CODE == versionStatusBean.versionCode && versionStatusBean.issuance == 0) { // 需要切换版本
                                PowerAppConstant.REQUEST_URL = "https://uat.cloud.example:9982/"
                                PowerAppConstant.strict_selection_url = "https://uat.cloud.example:9003/"

                            } else {
                                PowerAppConstant.REQUEST_URL = AppConstantInterface.API_ADMIN
                            }
                            // Derived from whichever base URL was chosen, so a base ending in "/"
                            // yields base + "system/api/".
                            VersionConfig.UPDATE_IP= PowerAppConstant.REQUEST_URL + "system/api/"

                        } else { // 其他异常|失败
                            // With a null response this logs the text "null". A non-200 reply
                            // leaves both URLs unchanged.
                            val errorMsg = response?.message ?: response?.code.toString()
                            Logger.e(errorMsg)
                        }

                        // Routing happens in every onNext case and also in onError, so a failed
                        // check never stalls the splash.
                        handlerLaunch()
                    }

                    override fun onError(e: Throwable?) {
                        val errorMsg = e?.message ?: "检查发布状态失败"
                        Logger.e(errorMsg)
                        handlerLaunch()
                    }
                })
    }

    /**
     * 处理启动事件
     * 1. 是否需要提示页或引导页
     * 2. 是否需要选择园区
     * 3. 其他情况跳转主页
     */
    private fun handlerLaunch(){
        // Checks run in priority order: tips, then guide, then park choice, then token state. Only
        // the first matching branch navigates.
        if (GuideHelper.needToAppTip()){
            AnkoInternals.internalStartActivity(this, YDTipsActivity::class.java, arrayOf())
            JumpAnimUtils.jumpTo(this)
        }
        else if (GuideHelper.needToGuide()){
            AnkoInternals.internalStartActivity(this, PowerGuideActivity::class.java, arrayOf())
            JumpAnimUtils.jumpTo(this)
        }
        else if (TokenHelper.isChosePark()){
            // Navigation happens even if location permission is denied; the splash closes 1 s
            // after the answer, however long the user takes.
            requestMapPermissions { result ->
                if (!result) showToast("定位权限被拒绝，可能导致无法正常运行~")
                navigationActivityFromPair("/Personal/LocationParkActivity", "intent_data_key" to true)
                timeDelayFinish()
            }
            // Returns so the trailing timeDelayFinish is skipped here, because the permission
            // callback schedules its own.
            return
        }
        else if (TokenHelper.getTokenInfo() != null) {
            //验证是否已经登录
            val tokenInfo = TokenHelper.getTokenInfo()
            // A stored token without a mobile number is treated as expired and cleared. Both
            // branches still open the main screen.
            if (!TextUtils.isEmpty(tokenInfo!!.mobile)){
                navigationActivity("/App/Main")
            }else{
                //用户登录过期
                TokenHelper.clearTokenInfo()
                navigationActivity("/App/Main")
            }
        } else {
            navigationActivity("/App/Main")
        }
        // 等待1秒延迟关闭
        timeDelayFinish()
    }


    /**
     * 延迟关闭启动页
     */
    private fun timeDelayFinish(){
        // Finishes one second after navigation rather than immediately, and replaces the previous
        // subscribe value.
        subscribe = Flowable.timer(1000, TimeUnit.MILLISECONDS)
                .compose(getCompose())
                .subscribe { finish() }
    }

    /**
     * Only logs the error and does not call handlerLaunch.
     */
    override fun onFail(error: NetError?) {
        Logger.e(error?.message ?: "马甲检查异常")
    }

    override fun complete(msg: String?) {
    }
}
