/*
 * Runs a verification-code screen. It reads a phone number and a code type from the launching
 * intent, starts a resend countdown, and, once the code input is full, hands the code to the
 * presenter for login, registration, a code check or phone binding, depending on the type. Each
 * presenter call takes a success lambda and a failure lambda. Success handlers store the returned
 * token, route on with ARouter or the navigation helpers, and finish the activity. The countdown's
 * start time is stored through SPUtils under a key that includes the phone, so a countdown already
 * running picks up where it left off.
 */
package com.galmera.cloud.power.module.user.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.biz.NetError
import com.td.framework.expand.navigationActivity
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.galmera.cloud.power.biz.token.MainRoleBean
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.RefreshRoleBean
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.param.EditCodeParam
import com.galmera.cloud.power.entity.param.LoginParam
import com.galmera.cloud.power.entity.param.RegisterParam
import com.galmera.cloud.power.login.R
import com.galmera.cloud.power.module.user.presenter.EditCodePresenter
import com.galmera.cloud.power.ui.codeinput.VerificationCodeView
import com.galmera.cloud.power.utils.TimeCountTimer
import com.galmera.cloud.power.utils.UserCharacterUtils
import kotlinx.android.synthetic.main.login_activity_edit_code.*

@Route(path = "/Login/EditCodeActivity", extras = 1000)
class EditCodeActivity : MvpBaseActivity<EditCodePresenter>(), PostContract.View {

    // Countdown for the resend button. It is replaced on each startDownTime call and cancelled in
    // onDestroy.
    private var downTimer: TimeCountTimer? = null

    // Phone from the intent, or an empty string if the extra is absent. It is used as the request
    // mobile and in the SPUtils countdown key.
    private var phone: String? = null
    // Selects the branch in inputComplete. It defaults to "0002", the login-by-code path, when the
    // extra is missing.
    private var codeType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_edit_code)
        initData()
        initListener()
    }

    private fun initData() {
        codeType = intent.getStringExtra("edit_code_type")
        phone = intent.getStringExtra("phone")
        if (codeType == null) codeType = "0002"
        if (phone == null) phone = ""
        phoneTv.text = phone
        // The rightTv view is shown only for the default "0002" type.
        if (codeType == "0002") rightTv.visibility = View.VISIBLE else rightTv.visibility = View.GONE
        // The countdown starts on open, so resending is blocked until the remaining time runs out.
        startDownTime()
    }

    private fun initListener() {
        getCodeTv.setDelayOnClickListener {
            showLoadingDialog("发送中", true)
            // Success restarts the countdown through getCodeSucceed. Failure shows the error
            // message in a tip dialog.
            p?.sendCode(EditCodeParam(phone!!), { getCodeSucceed(phone!!) }, { requestFail(it.message!!) })
        }
        codeView.setInputCompleteListener(object : VerificationCodeView.InputCompleteListener {
            override fun inputComplete() {
                // The branches run only when the input length equals codeView.etNumber; a partial
                // input is ignored.
                if (codeView.etNumber == codeView.inputContent.length) {
                    when (codeType) {
                        "0002" -> {
                            val param = EditCodeParam().apply {
                                mobile = phone.toString()
                                verificationCode = codeView.inputContent
                            }
                            // The code is checked first; only if that succeeds is a login sent,
                            // with the same code as the password and oauthType "sms".
                            p?.checkCode(param, { code ->
                                showLoadingDialog("登录中", true)
                                val loginParam = LoginParam().apply {
                                    loginName =  phone.toString()
                                    password = codeView.inputContent
                                    oauthType = "sms"
                                }
                                // On a successful login, checkRole stores the token and then calls
                                // loginSucceed. Login errors go to dealError, which treats 301 and
                                // 101 separately.
                                p?.loginByCode(loginParam, { checkRole(it) { loginSucceed(it) } }, { dealError(it) })
                            }, {
                                // errorType 301 from the check shows the fixed wrong-code dialog.
                                // Other errors show their message only if it is non-null.
                                if (it.errorType == 301) {
                                    showCodeError()
                                } else {
                                    it.message?.let { message -> requestFail(message) } }
                                }
                            )
                        }
                        "0000" -> {
                            showLoadingDialog("加载中", true)
                            val param = RegisterParam().apply {
                                mobile = phone
                                verificationCode = codeView.inputContent
                            }
                            // Registration returns a TokenBean, which registeredSucceed stores
                            // before moving on to set a password.
                            p?.registeredByCode(param, { registeredSucceed(it) }, { requestFail(it.message!!) })
                        }
                        "0003" -> {
                            showLoadingDialog("检验中", true)
                            val param = EditCodeParam().apply {
                                mobile = phone.toString()
                                verificationCode = codeView.inputContent
                            }
                            // On success, the code string the presenter returns is passed to
                            // checkCodeSucceed, which forwards it to the set-password screen as
                            // "user_code".
                            p?.checkCode(param, { checkCodeSucceed(it) }, {
                                if (it.errorType == 301) {
                                    showTipDialog("验证码错误", it.message,"确定",{showCodeError()})
                                } else {
                                    requestFail(it.message!!)
                                }
                            })
                        }
                        "0004" -> {
                            showLoadingDialog("正在绑定", true)
                            val param = RegisterParam().apply {
                                mobile = phone
                                verificationCode = codeView.inputContent
                            }
                            // Binding only dismisses the loading dialog on success. The activity
                            // stays open and nothing else changes.
                            p?.bindPhone(param, { dismissDialog() }, { requestFail(it.message!!) })
                        }
                        "0005" -> {
                            showLoadingDialog("检验中", true)
                            val param = EditCodeParam().apply {
                                mobile = phone.toString()
                                verificationCode = codeView.inputContent
                            }
                            // This branch navigates and finishes directly instead of going through
                            // checkCodeSucceed.
                            p?.checkCode(param, {
                                navigationActivity(this@EditCodeActivity, "/Login/SettingChangePhoneByCodeActivity/")//跳转通过验证码修改手机号码页面
                                finish()
                            }, { requestFail(it.message!!) })
                        }
                    }
                }
            }

            override fun deleteContent() { }
        })
        rightTv.setDelayOnClickListener(action = { })
    }

    // Falls back to the stored token when bean is null, then posts RefreshRoleBean. Only a
    // passed-in bean is saved, not the fallback. Whichever token was found is handed to
    // succeedAction, which may receive null if neither exists.
    private fun checkRole(bean: TokenBean? = null, succeedAction:(TokenBean?)->Unit) {
        var tokenBean = bean
        if (tokenBean == null) {
            tokenBean = TokenHelper.getTokenInfo()
        }
        postEvent(RefreshRoleBean())
        bean?.let {
            TokenHelper.saveTokenInfo(it)
        }
        L.d("tag", "查询用户角色,后台判断 1 :"+tokenBean?.projectId+"=="+tokenBean+"=="+ TokenHelper.getProjectId())
        succeedAction.invoke(tokenBean)
    }

    // Merges the role and enterprise fields of a MainRoleBean into the given or stored token. Role
    // ids and codes are copied only when non-empty, and enterprise fields only when non-null. The
    // result is saved if present, and beans is posted as an event. Returns the merged token, or
    // null when no token exists.
    private fun saveTokenInfo(bean: TokenBean? = null, beans: MainRoleBean): TokenBean? {
        var tokenBean = bean
        if (tokenBean == null) {
            tokenBean = TokenHelper.getTokenInfo()
        }

        if (!beans.roleId.isNullOrEmpty() && tokenBean != null) {
            tokenBean.roleIdList = beans.roleId
        }
        if (!beans.roleCode.isNullOrEmpty() && tokenBean != null) {
            tokenBean.roleList = beans.roleCode
        }
        beans.enterpriseId?.let {
            tokenBean?.enterpriseId = it
        }
        beans.enterpriseName?.let {
            tokenBean?.enterpriseName = it
        }
        tokenBean?.let {
            TokenHelper.saveTokenInfo(it)
        }
        postEvent(beans)
        return tokenBean
    }

    private fun dealError(error: NetError) {
        // 301 means a wrong code. 101 offers the registration screen through the dialog's first
        // button. Anything else shows the raw message.
        if (error.errorType == 301) {
            showCodeError()
        } else if (error.errorType == 101) {
            showConfirmDialog("手机号码未注册", "请确认手机号码是否正确\n并重新输入手机号码", "注册", "确定", {
                navigationActivity(this@EditCodeActivity, "/Login/RegisterActivity")
            })
        } else {
            requestFail(error.message!!)
        }
    }

    private fun checkCodeSucceed(code: String) {
        dismissDialog()
        // "0003" opens the set-password screen with setting_password_type 0 and the verified code.
        // "0005" opens the change-phone screen. Either way the activity finishes.
        if (codeType == "0003") {
            ARouter.getInstance().build("/Login/SetPasswordActivity")
                .withString("phone", phone)
                .withInt("setting_password_type", 0)
                .withString("user_code", code)
                .navigation()
        } else if (codeType == "0005") {
            navigationActivity(this, "/Login/SettingChangePhoneByCodeActivity/")//跳转通过验证码修改手机号码页面
        }
        finish()
    }

    private fun registeredSucceed(bean: TokenBean) {
        dismissDialog()
        // The token is saved before navigating, so the set-password screen (type 1) runs with the
        // new session stored.
        TokenHelper.saveTokenInfo(bean)
        L.d("tag", "当前状态111 ：" + bean.lastLoginTime)
        navigationActivityFromPair(this, "/Login/SetPasswordActivity", "phone" to (phone ?: ""), "setting_password_type" to 1)
        finish()
    }

    private fun loginSucceed(bean: TokenBean?) {
        showToast("登录成功")
        dismissDialog()
        L.d("tag", "当前状态222 ：" + bean?.lastLoginTime)
        // A null or zero lastLoginTime is treated as a first login and routed by the user's
        // character. For example, "ADMIN" goes to the corporate information screen, and unknown
        // values fall back to posting PowerLoginEvent, the same as a returning user.
        if (bean?.lastLoginTime == null || bean.lastLoginTime == 0L) {
            when (UserCharacterUtils.getUserDetailedCharacter()) {
                "ADMIN" -> navigationActivity(this, "/Business/CorporateInformationActivity")
                "STAFF",
                "VISITOR", "INVALID-ADMIN" -> {
                    navigationActivity(
                        this,
                        "/Personal/WelcomeInformationActivity/"
                    )
                }
                else -> {
                    postEvent(PowerLoginEvent())
                }
            }
        } else {
            postEvent(PowerLoginEvent())
        }
        finish()
    }

    private fun getCodeSucceed(phone: String) {
        dismissDialog()
        // Restarts the countdown after a successful resend.
        startDownTime()
    }

    private fun requestFail(message: String) {
        showTipDialog(msg = message)
    }

    private fun startDownTime() {
        val nowTime = System.currentTimeMillis()
        // The last send time is kept per phone so the 60 s countdown resumes after reopening the page
        var sendCodeTime = SPUtils.get(this, "send_code_time_${phone}", 0L) as Long
        val diffTime = (nowTime - sendCodeTime) / 1000
        // Example: sent 20 s ago gives an elapsed 20000 ms and a 40000 ms timer. The stored time
        // is left unchanged, so reopening still counts from the original send.
        if (diffTime < 60) {
            sendCodeTime = nowTime - sendCodeTime
        } else {
            // At 60 s or more, the current time is stored as the new send time and the full 60000
            // ms countdown runs.
            sendCodeTime = 0L
            SPUtils.put(this, "send_code_time_${phone}",nowTime)
        }
        // The previous timer is cancelled first, so two timers never write to getCodeTv at once.
        downTimer?.cancel()
        downTimer = TimeCountTimer(60 * 1000 - sendCodeTime, 1000)
        downTimer!!.setTimerListener(object : TimeCountTimer.TimeCountTimerListener {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 39500 ms shows as 39. The button stays disabled
                // while the countdown ticks.
                getCodeTv.text = "${millisUntilFinished / 1000}秒后可重新获取"
                getCodeTv.isEnabled = false
                getCodeTv.setTextColor(ContextCompat.getColor(this@EditCodeActivity, R.color.login_color_838598))
            }

            override fun onFinish() {
                // The countdown has finished, so the button is enabled again and its colour
                // restored so the code can be resent.
                getCodeTv.text = "重新获取验证码"
                getCodeTv.isEnabled = true
                getCodeTv.setTextColor(ContextCompat.getColor(this@EditCodeActivity, R.color.login_type_color))
            }
        })
        downTimer?.start()
    }

    override fun newP(): EditCodePresenter? {
        // Creates the presenter that the base class exposes as p, with this activity as its view.
        return EditCodePresenter(this)
    }

    private fun showCodeError() {
        showTipDialog(msg = "验证码错误，请重新填写", title = "验证码错误")
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so no tick updates views after destruction.
        downTimer?.cancel()
    }

    override fun handlerFail(error: NetError) {
        // errorType 301 gets a wrong-code dialog showing the server message and nothing else. All
        // other errors fall through to the base handling.
        if (error.errorType == 301) {
            showTipDialog("验证码错误", error.message, "确定", {})
            return
        }
        super.handlerFail(error)
    }

    override fun postSuccess() {}

    override fun postFail(msg: String?) {}
}
