/*
 * Screen for joining an enterprise. onCreate calls onRetry, which asks the presenter for the
 * user's current join record; getDataSuccess then shows either an application form or a status
 * panel, and postDataSuccess handles a submitted form. Each of the two panels comes from a
 * ViewStub, is inflated on first use and is then toggled with visibilityOrGone. mState holds the
 * state last drawn by setState, and the status button's click handler reads it to choose its
 * action. hasApplied(true) must run before setState, because changeShowView and changeButtonBg
 * dereference vState with !!.
 */
package com.galmera.cloud.power.module.business.module.joinenterprise.view.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.contentText
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.global.helper.ImageHelper
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.T
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.JoinEnterpriseBean
import com.galmera.cloud.power.entity.dto.JoinDto
import com.galmera.cloud.power.entity.event.PersonalInformationEvent
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.param.JoinEnterpriseParam
import com.galmera.cloud.power.entity.param.JoinEnterprisePostParam
import com.galmera.cloud.power.module.business.event.EventConfig
import com.galmera.cloud.power.module.business.module.joinenterprise.presenter.JoinEnterprisePresenter
import com.galmera.cloud.power.module.entity.bean.JoinEnterpriseSearchBean
import com.galmera.cloud.power.module.event.EventMessage

import io.reactivex.Flowable

import java.io.Serializable
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/Business/JoinEnterpriseActivity")
class JoinEnterpriseActivity : AppMvpBaseActivity<JoinEnterprisePresenter>(),
    PostAndGetContract.View<JoinEnterpriseBean> {

    override fun getDataFail() {

    }

    override fun postDataFail(msg: String?) {

    }

    /**
     * Returns true because this screen receives EventMessage posts in onEventMainThread.
     */
    override fun useEventBus(): Boolean = true
    /**
     * Last record loaded by getDataSuccess; showCancelApplyHint takes the application id from it.
     */
    private var mainData: JoinEnterpriseBean? = null
    /**
     * Both panel roots stay null until their ViewStub is inflated; a ViewStub can be inflated only
     * once, so the null checks in hasApplied guard against a second inflate.
     */
    private var vApply: View? = null
    private var vState: View? = null
    private val reviewHint = "认证申请已提交，请等待企业管理员审核，\n 审核结果将以消息通知"
    private val rejectedHint = "企业认证没有通过你的申请，请重新申请"

    /**
     * Starts at -1, which matches no branch of the status button's when, so a click does nothing
     * until setState has run.
     */
    private var mState = -1//保存状态
    private val mParam by lazy { JoinEnterpriseParam() }//发送获取数据接口
    /**
     * Collects enterpriseId from onEventMainThread, and realName and occupation when the submit
     * button is clicked.
     */
    private val mPostParam by lazy { JoinEnterprisePostParam() }//发送提交数据接口

    /**
     * Falls back to a fresh JoinDto when the intent has no extra; initEvent and postDataSuccess
     * cast this value to JoinDto, so callers must pass that type.
     */
    private val jumpDto: Serializable by lazy { intent?.getSerializableExtra("intent_data_key") ?: JoinDto() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initEvent looks up tvJumpToNextStep.
        setContentView(inflateView(R.layout.business_activity_join_enterprise))
        onRetry()
        initEvent()
    }

    private fun initEvent() {
        jumpDto?.let {
            // The skip link is shown only when the caller set isJump.
            findViewById<TextView>(R.id.tvJumpToNextStep).visibilityOrGone((it as JoinDto).isJump)
        }
        // Skipping does the same as a successful submit in the jump flow: it posts PowerLoginEvent
        // and closes the screen.
        findViewById<TextView>(R.id.tvJumpToNextStep)?.setDelayOnClickListener {
            postEvent(PowerLoginEvent())
            finish()
        }
    }

    /**
     * A null response shows the empty page. A checkState of 0 or 6 shows the form; any other value
     * shows the status panel. Example: checkState 3 with state 1 draws the FAIL panel, while
     * checkState 3 with state 0 is drawn as STOP_INS, because a state of 0 overrides the check
     * result.
     */
    override fun getDataSuccess(responseData: JoinEnterpriseBean?) {
        if (responseData == null) {
            showEmpty()
            return
        }
        mainData = responseData
        showContent()
        val checkState = responseData.checkState
        if (checkState != 0 && checkState != 6) {
            hasApplied(true)
            if (responseData.state == 0) {
                setState(ENTERPRISE_STATE_STOP_INS, responseData)
            } else {
                setState(checkState, responseData)
            }
        } else {
            hasApplied(false)
        }
    }

    /**
     * In the jump flow a successful submit ends the screen. Otherwise it notifies listeners and
     * switches to the status panel in the SUCCESS style with null data, so no enterprise details
     * are filled in.
     */
    override fun postDataSuccess() {
        val jumpDto = jumpDto as JoinDto
        if (jumpDto.isJump) {
            postEvent(PowerLoginEvent())
            finish()
        } else {
            EventBus.getDefault().post(PersonalInformationEvent())
            mState = ENTERPRISE_STATE_SUCCESS
            hasApplied(true)
            setState(ENTERPRISE_STATE_SUCCESS, null)
        }
    }

    /*
       * 有没有申请过  true显示状态，false显示申请表单
       *
       */
    private fun hasApplied(flg: Boolean): Unit? = if (flg) {
        // The click handler is attached only once, at inflate time. It reads mState when clicked:
        // SUCCESS reloads the record without showing a loading view, SUBMIT asks whether to
        // cancel, and FAIL, UNTY or STOP_INS go back to the form.
        if (vState == null) {
            vState = findViewById<ViewStub>(R.id.vsSubmitApplyState).inflate()
            vState?.apply {
                findViewById<Button>(R.id.btnApplyHandle)?.setDelayOnClickListener {
                    when (mState) {
                        ENTERPRISE_STATE_SUCCESS -> {
                            p?.getData(mParam)
                        }
                        ENTERPRISE_STATE_SUBMIT -> {
                            showCancelApplyHint()
                        }
                        ENTERPRISE_STATE_FAIL, ENTERPRISE_STATE_UNTY, ENTERPRISE_STATE_STOP_INS -> {
                            hasApplied(false)
                        }
                    }
                }
            }
        }
        // Once both panels exist, exactly one of them is visible after each call.
        vApply?.visibilityOrGone(false)
        vState?.visibilityOrGone(true)
    } else {
        if (vApply == null) {
            // The form's listeners are also attached only once, so reopening the form from the
            // status panel keeps the earlier input and mPostParam.
            vApply = findViewById<ViewStub>(R.id.vsJoinEnterpriseApply).inflate()
            vApply?.apply {
                findViewById<LinearLayout>(R.id.linSelectEnterprise).setDelayOnClickListener {
                    // The chosen enterprise does not come back as an activity result; it arrives
                    // through onEventMainThread.
                    startActivityFromSharedElementsTransition(
                        JoinEnterpriseSearchActivity::class.java,
                        null,
                        android.util.Pair(it, getString(R.string.layout_search))
                    )
                }
                findViewById<Button>(R.id.btnSubmitApply).setDelayOnClickListener {
                    // Validation runs in order: enterprise first, then name. Occupation is
                    // optional and may be sent empty.
                    if (mPostParam.enterpriseId.isEmpty()) {
                        T.showToast("请选择要加入的企业")
                        return@setDelayOnClickListener
                    }
                    if (this@JoinEnterpriseActivity.findViewById<EditText>(R.id.mNameEdt).contentText().isEmpty()) {
                        T.showToast("姓名不能为空")
                        return@setDelayOnClickListener
                    }
                    mPostParam.realName = this@JoinEnterpriseActivity.findViewById<EditText>(R.id.mNameEdt).contentText()
                    mPostParam.occupation = this@JoinEnterpriseActivity.findViewById<EditText>(R.id.mPositionEdt).contentText()
                    p?.postData(mPostParam)
                }
                //企业和姓名都已填写时标记提交按钮
                findViewById<TextView>(R.id.mEnterpriseTv)?.addTextChangedListener(object : TextWatcher {
                    // isSelected only changes the button's look, true when both enterprise and
                    // name are non-empty; the click handler checks the inputs again. Each of the
                    // two fields has its own watcher so that a change in either one updates the
                    // button.
                    override fun afterTextChanged(s: Editable?) {
                        findViewById<Button>(R.id.btnSubmitApply)?.isSelected =
                            !findViewById<TextView>(R.id.mEnterpriseTv)?.text.isNullOrEmpty() &&
                                    !findViewById<EditText>(R.id.mNameEdt)?.text.isNullOrEmpty()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
                findViewById<EditText>(R.id.mNameEdt)?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        findViewById<Button>(R.id.btnSubmitApply)?.isSelected =
                            !findViewById<TextView>(R.id.mEnterpriseTv)?.text.isNullOrEmpty() &&
                                    !findViewById<EditText>(R.id.mNameEdt)?.text.isNullOrEmpty()
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
            }
            //显示手机号
            with(findViewById<TextView>(R.id.mMobileTv)) {
                // If there is no token info the mobile field is left blank.
                text = TokenHelper.getTokenInfo()?.mobile
            }
        }
        vApply?.visibilityOrGone(true)
        vState?.visibilityOrGone(false)
    }

    /**
     * Requires vState to be inflated, because the helpers called here use vState!!.
     */
    private fun setState(state: Int, data: JoinEnterpriseBean?) {
        mState = state
        // The title is set again on every call because STOP_INS clears it.
        setToolBarTitle(getString(R.string.business_title_activity_join_enterprise))
        //改变展示风格
        changeShowView(state, data)
        changeButtonBg(state)
        when (state) {
            //提交成功
            ENTERPRISE_STATE_SUCCESS -> {
                vState?.findViewById<ImageView>(R.id.ivExamineState)?.setImageResource(R.mipmap.business_enterprise_apply_success)
                // Views found through the activity, not vState, still resolve inside the inflated
                // stub, since it is part of the activity's view tree.
                findViewById<TextView>(R.id.tvExamineState).text = "提交成功"
                findViewById<TextView>(R.id.tvExamineStateContent).text = reviewHint
            }
            //提交中
            ENTERPRISE_STATE_SUBMIT -> {
                vState?.findViewById<ImageView>(R.id.ivExamineState)?.setImageResource(R.mipmap.business_enterprise_apply)
                findViewById<TextView>(R.id.tvExamineState).text = "审核中..."
                findViewById<TextView>(R.id.tvExamineStateContent).text = reviewHint
                val url = data?.enterpriseLogo
                // Only a non-empty logo URL containing "http" is loaded; for example, an empty or
                // relative path shows the default logo.
                if (url != null && url.isNotEmpty() && url.contains("http")) {
                    ImageHelper.loadImageFromGlide(this@JoinEnterpriseActivity,
                        url,
                        findViewById<ImageView>(R.id.ivEnterpriseImage))
                } else {
                    ImageHelper.loadImageFromGlide(this@JoinEnterpriseActivity,
                        R.mipmap.personal_enterprise_logo_icon2,
                        findViewById<ImageView>(R.id.ivEnterpriseImage))
                }
                findViewById<TextView>(R.id.mCompanyName).text = data?.enterpriseName
            }
            //通过
            ENTERPRISE_STATE_OK -> {
                // OK only changes the text; the icon and hint from any earlier state stay as they
                // were.
                findViewById<TextView>(R.id.tvExamineState).text = "审核通过"
            }
            //提交失败
            ENTERPRISE_STATE_FAIL -> {
                vState?.findViewById<ImageView>(R.id.ivExamineState)?.setImageResource(R.mipmap.business_enterprise_apply_failed)
                findViewById<TextView>(R.id.tvExamineState).text = "审核不通过"
                // An empty or missing reason is shown as "无".
                if (data?.noPassReason.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tvExamineFailContent).text = "无"
                } else {
                    findViewById<TextView>(R.id.tvExamineFailContent).text = data?.noPassReason
                }
                findViewById<TextView>(R.id.tvExamineStateContent).text = rejectedHint
                val url = data?.enterpriseLogo
                if (url != null && url.isNotEmpty() && url.contains("http")) {
                    ImageHelper.loadImageFromGlide(this@JoinEnterpriseActivity,
                        url,
                        findViewById<ImageView>(R.id.ivEnterpriseImage))
                } else {
                    ImageHelper.loadImageFromGlide(this@JoinEnterpriseActivity,
                        R.mipmap.personal_enterprise_logo_icon2,
                        findViewById<ImageView>(R.id.ivEnterpriseImage))
                }
                findViewById<TextView>(R.id.mCompanyName).text = data?.enterpriseName
            }
            //解绑
            ENTERPRISE_STATE_UNTY -> {
                vState?.findViewById<ImageView>(R.id.ivExamineState)?.setImageResource(R.mipmap.business_enterprise_untying)
                findViewById<TextView>(R.id.tvExamineState).text = "企业认证已解绑"
                findViewById<TextView>(R.id.tvExamineStateContent).text = "${data?.enterpriseName}已经与你解绑了认证,\n可以重新认证新的企业哦～"
            }
            //停用
            ENTERPRISE_STATE_STOP_INS -> {
                setToolBarTitle("")
                vState?.findViewById<ImageView>(R.id.ivExamineState)?.setImageResource(R.mipmap.business_enterprise_stop_usage)
                findViewById<TextView>(R.id.tvExamineState).text = "企业已停用"
                findViewById<TextView>(R.id.tvExamineStateContent).text = "${data?.enterpriseName}已经停用了，\n可以重新认证新的企业哦～"
            }
            // State 6 only clears the state text.
            6 -> {
                findViewById<TextView>(R.id.tvExamineState).text = ""
            }
        }
    }

    /*
       * 根据不同状态改变显示
       */
    private fun changeShowView(state: Int, data: JoinEnterpriseBean?) {
        //企业简介显示
        data?.run {
            // The divider mView is hidden when there is no industry name, so no separator stands
            // alone.
            if (!TextUtils.isEmpty(data.industryType2Name)) {
                findViewById<TextView>(R.id.tvEnterpriseType).text = data.industryType2Name
                findViewById<View>(R.id.mView).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tvEnterpriseType).text = ""
                findViewById<View>(R.id.mView).visibility = View.GONE
            }
            // Examples: min null with max 0 gives "0人以上"; min 10 with max null gives "10人以上"; min
            // 10 with max 50 gives "10-50人"; min null with max 50 gives "0-50人".
            val mixCount = employeeNumberMix
            val maxCount = employeeNumberMax
            if (mixCount == null && (maxCount == null || maxCount.toInt() == 0)) {
                findViewById<TextView>(R.id.tvEnterprisePersonCount).text = "0人以上"
            } else if (mixCount != null && (maxCount == null || maxCount.toInt() == 0)) {
                findViewById<TextView>(R.id.tvEnterprisePersonCount).text = "${mixCount}人以上"
            } else {
                findViewById<TextView>(R.id.tvEnterprisePersonCount).text = "${mixCount ?: 0}-${maxCount}人"
            }
            // Only "1" counts as listed; any other value, null included, shows as unlisted.
            when (listType) {
                "1" -> findViewById<TextView>(R.id.tvEnterpriseState).text = "已上市"
                else -> findViewById<TextView>(R.id.tvEnterpriseState).text = "未上市"
            }
        }
        //失败原因
        vState!!.findViewById<LinearLayout>(R.id.linExamineFail).visibilityOrGone(false)
        //企业简介
        vState!!.findViewById<LinearLayout>(R.id.relEnterpriseContent)
            .visibilityOrGone(state == ENTERPRISE_STATE_SUBMIT || state == ENTERPRISE_STATE_OK || state == ENTERPRISE_STATE_FAIL)
        // The failure block is hidden above and shown again here only for FAIL, so a reason from
        // an earlier state is not left on screen.
        if (state == ENTERPRISE_STATE_FAIL) {
            vState!!.findViewById<LinearLayout>(R.id.linExamineFail).visibilityOrGone(true)//失败
        }
    }

    /**
     * Also called from onCreate; it shows the loading view before requesting, and getDataSuccess
     * replaces that view with content or the empty page.
     */
    override fun onRetry() {
        //请求网络
        showLoading()
        p?.getData(mParam)
    }

    override fun newP() = JoinEnterprisePresenter(this)

//点击申请结果的按钮操作  ------------------------------------------------------------------------------------------------------------------------------------------------

    /*
   * 是否取消申请
   */
    private fun showCancelApplyHint() {
        // Only "yes" acts. If mainData or its id is null, nothing is sent. On success a toast is
        // shown, listeners are notified and the screen closes; on failure only the message is
        // shown.
        showConfirmDialog(getString(R.string.business_apply_cancel),
            getString(R.string.business_apply_cancel_message),
            getString(R.string.business_yes),
            getString(R.string.business_no),
            {
                mainData?.id?.run {
                    p?.cancelApply(this, {
                        T.showToast(it)
                        postEvent(PersonalInformationEvent())
                        finish()
                    }, {
                        T.showToast(it)
                    })
                }
            }, {})
    }

    /*
      * 改变按钮背景
      */
    private fun changeButtonBg(state: Int) {
        // SUBMIT gets an outlined blue button with blue text reading cancel. Every other state
        // gets a filled blue button with white text, reading confirm for SUCCESS and apply again
        // for all others.
        val btnQuery = vState!!.findViewById<Button>(R.id.btnApplyHandle)
        btnQuery.setBackgroundResource(if (state == ENTERPRISE_STATE_SUBMIT) R.drawable.business_stroke_blue_6dp else R.drawable.business_fill_blue_6dp)
        btnQuery.setText(when (state) {
            ENTERPRISE_STATE_SUCCESS -> R.string.business_apply_sure
            ENTERPRISE_STATE_SUBMIT -> R.string.business_apply_cancel
            else -> R.string.business_apply_again
        })
        btnQuery.setTextColor(if (state == ENTERPRISE_STATE_SUBMIT) Color.BLUE else Color.WHITE)//文字颜色
    }

    private fun timeDelayFinish() {
        setSubscribe(Flowable.timer(1000, TimeUnit.MILLISECONDS)
            .compose(getCompose())
            .subscribe { finish() })
    }

    @Subscribe
    fun onEventMainThread(event: EventMessage<JoinEnterpriseSearchBean>) {
        // Messages with any other eventConfig are ignored. Setting mEnterpriseTv fires its
        // TextWatcher, which updates the submit button's selected look.
        if (event.eventConfig == EventConfig.EVENT_JOIN_ENTERPRISE_SEARCH) {
            findViewById<TextView>(R.id.mEnterpriseTv).text = event.data.enterpriseName
            mPostParam.enterpriseId = event.data.id
        }
    }

    /**
     * Listeners are notified even though no data changed here, so other screens can refresh after
     * this one closes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        postEvent(PersonalInformationEvent())
    }

    /**
     * Codes compared with checkState and stored in mState; 6 has no constant and is handled as a
     * literal in getDataSuccess and setState.
     */
    companion object {
        private const val ENTERPRISE_STATE_SUCCESS = 0
        private const val ENTERPRISE_STATE_SUBMIT = 1
        private const val ENTERPRISE_STATE_OK = 2
        private const val ENTERPRISE_STATE_FAIL = 3
        private const val ENTERPRISE_STATE_UNTY = 4
        private const val ENTERPRISE_STATE_STOP_INS = 5
    }
}
