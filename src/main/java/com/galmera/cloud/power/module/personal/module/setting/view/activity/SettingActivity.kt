/*
 * Settings screen that links its rows to other screens and lets a logged-in user log out. onCreate
 * inflates the layout, then initView shows the logout button only for a logged-in user and styles
 * it, then initEvent attaches delayed click listeners. Those listeners route to the security
 * settings and message notification screens, start the about-us activity, open an external privacy
 * page, or show a loading dialog and start logout. The dialog helper is created lazily, with this
 * activity as its cancel listener.
 */
package com.galmera.cloud.power.module.personal.module.setting.view.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.expand.getResourceColor
import com.td.framework.moudle.loding.DialogHelper
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.statebutton.StateConfig
import com.galmera.cloud.statebutton.setState
import kotlinx.android.synthetic.main.personal_activity_setting.*

@Route(path = "/Personal/Setting", name = "设置页面", extras = 1000)
class SettingActivity : TDBaseActivity(), DialogInterface.OnCancelListener {

    // Built on first access, and only the logout click uses it, so it is not created for users who
    // never log out.
    private val mDialogHelper by lazy { DialogHelper(getMActivity(), this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and initEvent, because the synthetic view
        // properties they use look up views in the inflated content.
        setContentView(R.layout.personal_activity_setting)
        initView()
        initEvent()
    }

    private fun initEvent() {
        // 退出登录
        mLoginOut?.setDelayOnClickListener {
            // The loading dialog is shown before loginOut is called, so it is already visible
            // while logout runs.
            mDialogHelper.showLoadingDialog()
            TokenHelper.loginOut(getMActivity())
        }

        mSettingSafeTv?.setDelayOnClickListener {
            this.navigationActivity("/Login/SettingSafe")
        }

        mSettingMsgTv?.setDelayOnClickListener {
            this.navigationActivity("/Personal/MessageNotification")
        }

        mAboutUsTv?.setDelayOnClickListener {
            // Starts AboutUsActivity with no extras, then applies the jump transition for this
            // activity.
            AnkoInternals.internalStartActivity(this@SettingActivity, AboutUsActivity::class.java, arrayOf())
            JumpAnimUtils.jumpTo(this@SettingActivity)
        }
        mPrivacyPolicyTv?.setDelayOnClickListener {
            // Opens the privacy policy in whichever app handles a VIEW intent for that web
            // address.
            getMActivity().startActivity(Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse("https://www.policy-site.example/agreement.html")
            })
        }

    }

    override fun onCancel(dialog: DialogInterface?) {

    }

    private fun initView() {
        // The button is visible only when TokenHelper reports a login, so its click handler can
        // only be reached by a logged-in user.
        mLoginOut.visibilityOrGone(TokenHelper.isLogined())
        // Normal and pressed states use the same white background and the same text color, so
        // pressing changes neither color; corners are rounded by 4.
        mLoginOut?.setState(
            StateConfig.newBuilder()
                .setNormalBackgroundColor(Color.WHITE)
                .setPressedBackgroundColor(Color.WHITE)
                .setNormalTextColor(getResourceColor(R.color.secondLvColor))
                .setPressedTextColor(getResourceColor(R.color.secondLvColor))
                .setRadius(4f)
                .build()
        )
    }

    /**
     * 开发环境切换
     */
    fun switchDevelop(view: View) {
        // Routes to the environment switch screen; the view argument is not used.
        navigationActivity(mActivity = this, path = "/App/SwitchEnvironment/")
    }
}
