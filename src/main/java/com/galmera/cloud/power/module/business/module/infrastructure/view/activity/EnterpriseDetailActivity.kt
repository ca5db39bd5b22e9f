/*
 * Shows one enterprise's detail screen. It loads the record for an id taken from the launching
 * intent, fills the page from it, and lets the user send a contact request. The presenter handles
 * both directions. onRetry calls getData with mParam, which is answered by getDataSuccess or
 * getDataFail. sendPostRequest fills mPostParam and calls postData, which is answered by
 * postDataSuccess or postDataFail. enterpriseId and enterprisePhone stay empty until the first
 * successful load, so the next-step button passes an empty id if tapped before then.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.expand.loadImage
import com.td.framework.global.helper.ImageHelper
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.power.entity.dto.JoinDto
import com.galmera.cloud.power.entity.param.EnterpriseDetailParam
import com.galmera.cloud.power.entity.param.EnterpriseDetailPostParam
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInformationMainActivity
import com.galmera.cloud.power.module.business.module.infrastructure.pop.SpacePopupWindow
import com.galmera.cloud.power.module.business.module.infrastructure.presenter.EnterpriseDetailPresenter
import com.galmera.cloud.power.module.business.module.infrastructure.view.EnterpriseFeedbackDialog
import com.galmera.cloud.power.module.business.module.infrastructure.view.adapter.EnterpriseProductAdapter
import com.galmera.cloud.power.module.business.view.WebDetailActivity
import com.galmera.cloud.power.utils.CallPhoneUtils
import com.galmera.cloud.statebutton.StateButton
import com.galmera.cloud.ui.image.NiceImageView

import java.io.Serializable

/**
 *    desc   : 【基础设施】- 企业详情
 */
@Route(path = "/Business/EnterpriseDetail")
class EnterpriseDetailActivity : AppMvpBaseActivity<EnterpriseDetailPresenter>(),
        PostAndGetContract.View<EnterpriseItemBean> {

    /**
     * 是否展开简介
     */
    private var isExpandIntroduction: Boolean = false


    /**
     * 企业Id
     */
    private var enterpriseId: String = ""


    /**
     * 点击不同的控件
     * 不同的内容显示
     */
    private val showDetails: Serializable by lazy {
        // Falls back to JoinDto(false) when the extra is absent. onCreate casts this value to
        // JoinDto, so any extra stored under this key must be a JoinDto.
        intent?.getSerializableExtra("intent_data_key2") ?: JoinDto(false)
    }

    /**
     * 详情 - 请求参数（GET）
     */
    private val mParam: EnterpriseDetailParam by lazy {
        // Built once from mId on first access; every reload in onRetry sends this same object.
        EnterpriseDetailParam(mId)
    }

    /**
     * 详情 - 请求参数（POST）
     */
    private val mPostParam: EnterpriseDetailPostParam by lazy {
        // Starts with only the enterprise id filled; sendPostRequest overwrites the other fields
        // before each post.
        EnterpriseDetailPostParam("", mId, "", "", "")
    }

    private val mId: String by lazy {
        // Uses the fixed id "16" when the launching intent carries no string under
        // "intent_data_key".
        intent.getStringExtra("intent_data_key") ?: "16"
    }

    /**
     * 跳转参数，决定是否显示对接按钮
     */
    private val jumpDto: Serializable? by lazy {
        // Reads the same extra as showDetails but has no fallback, so it is null when the extra is
        // absent; onCreate uses it to decide whether to hide the contact button.
        intent?.getSerializableExtra("intent_data_key2")
    }

    /**
     * 即刻对接 - 弹出框
     */

    private val mDialog by lazy {
        // Created on first show; postDataSuccess dismisses it, while postDataFail leaves it open.
        EnterpriseFeedbackDialog(this, R.style.Dialog_Transparent)
    }

    /**
     * 企业电话
     */
    var enterprisePhone = ""
        /**
         * Readable from outside but written only by getDataSuccess; it stays empty until a load
         * succeeds.
         */
        private set

    /**
     * 企业名称
     */
    private var enterpriseName = ""

    /**
     * 发送post请求
     * 申请信息
     */
    fun sendPostRequest(name: String, tels: String, messages: String) {
        // Each call overwrites fields of the one shared mPostParam, so a post always carries the
        // values from the latest call.
        mPostParam.enterpriseId = mId
        mPostParam.name = name
        mPostParam.tel = tels
        mPostParam.message = messages
        // When p is null, nothing is sent and neither post callback fires.
        p?.postData(mPostParam)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_enterprise_detail))

        findViewById<StateButton>(R.id.mButtonSpeakWith).setDelayOnClickListener {
            mDialog.show()
        }

        findViewById<TextView>(R.id.mNextTv).run {
            // Shown only when the JoinDto's state equals 1; a missing extra gives JoinDto(false),
            // whose state this code does not set.
            visibilityOrGone((showDetails as JoinDto).state == 1)
            setDelayOnClickListener {
                AnkoInternals.internalStartActivity(this@EnterpriseDetailActivity,
                        EnterpriseInformationMainActivity::class.java,
                        arrayOf("intent_data_key" to enterpriseId))
                JumpAnimUtils.jumpTo(this@EnterpriseDetailActivity)
            }
        }


        // Hides the button only when an extra was passed and its isJump is false; with no extra
        // the button stays visible.
        if (jumpDto != null && !(jumpDto as JoinDto).isJump) {
            findViewById<StateButton>(R.id.mButtonSpeakWith).visibility = View.GONE
        }

        // Attached before any layout manager or adapter exists; getDataSuccess sets those later,
        // so pages snap one product at a time once loaded.
        PagerSnapHelper().attachToRecyclerView(findViewById(R.id.mEnterpriseProductRV))

        // The toolbar title appears only past 200 pixels of scroll: scrollY 201 shows it, while
        // 200 hides it.
        findViewById<NestedScrollView>(R.id.mContainerSV).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            findViewById<TextView>(R.id.mToolbarTv).visibilityOrGone(scrollY > 200)
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the return from the web page, the next-step screen or
        // a phone call, so the screen always shows fresh data.
        onRetry()
    }

    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    override fun newP(): EnterpriseDetailPresenter {
        return EnterpriseDetailPresenter(this)
    }

    override fun getDataSuccess(data: EnterpriseItemBean?) {
        showContent()

        // showContent runs first, so a null result still leaves the loading state, but the views
        // keep whatever an earlier load put in them.
        if (data == null) return

        enterpriseId = data.id.toString()

        findViewById<TextView>(R.id.mTextEnterpriseName).text = data.enterpriseName
        findViewById<TextView>(R.id.mToolbarTv).text = data.enterpriseName
        findViewById<TextView>(R.id.mManagerTV).text = data.industryType2Name
        if (data.industryType2Name.isNullOrEmpty()) {
            findViewById<View>(R.id.mView).visibility = View.GONE
        } else {
            findViewById<View>(R.id.mView).visibility = View.VISIBLE
        }

        val employeeNumberMix = data.employeeNumberMix
        val employeeNumberMax = data.employeeNumberMax

        // Headcount text cases: min null with max null or 0 gives "0人以上"; min 50 with max 0 gives
        // "50人以上"; min 50 with max 200 gives "50-200人"; min null with max 200 gives "0-200人".
        if (employeeNumberMix == null && (employeeNumberMax == null || employeeNumberMax.toInt() == 0)) {
            findViewById<TextView>(R.id.mMemberTV).text = "0人以上"
        } else if (employeeNumberMix != null && (employeeNumberMax == null || employeeNumberMax.toInt() == 0)) {
            findViewById<TextView>(R.id.mMemberTV).text = "${employeeNumberMix}人以上"
        } else {
            findViewById<TextView>(R.id.mMemberTV).text = "${employeeNumberMix ?: 0}-${employeeNumberMax}人"
        }

        enterprisePhone = data.enterprisePhone ?: ""

        enterpriseName = data.enterpriseName ?: ""

        // listType is compared as the string "1"; any other value, null included, shows not
        // listed.
        findViewById<TextView>(R.id.mBeListedTV).text = if (data.listType == "1") {
            "已上市"
        } else {
            "未上市"
        }

        if (data.enterpriseLogo.isNullOrEmpty()) {
            // Falls back to the bundled logo image when the logo URL is null or empty.
            ImageHelper.loadImageFromGlide(this, R.mipmap.business_corporate_logo_nor, findViewById(R.id.mImageLogo))
        } else {
            findViewById<NiceImageView>(R.id.mImageLogo).loadImage(data.enterpriseLogo)
        }

        setIntroductionText(findViewById<TextView>(R.id.mIntroductionTV), data.enterpriseComment
                ?: "")

        // The intro placeholder appears only when the introduction, supply and demand texts are
        // all empty.
        if (data.enterpriseComment.isNullOrEmpty() && data.enterpriseSupply.isNullOrEmpty() && data.enterpriseDemand.isNullOrEmpty()) {
            findViewById<TextView>(R.id.mIntroGuess).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.mIntroGuess).visibility = View.GONE
        }

        if (TextUtils.isEmpty(data.enterpriseDemand)) {
            findViewById<LinearLayout>(R.id.mNeedLL).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.mNeedTV).text = data.enterpriseDemand
            findViewById<LinearLayout>(R.id.mNeedLL).visibility = View.VISIBLE
        }

        if (TextUtils.isEmpty(data.enterpriseSupply)) {
            findViewById<LinearLayout>(R.id.mServiceLL).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.mServiceTV).text = data.enterpriseSupply
            findViewById<LinearLayout>(R.id.mServiceLL).visibility = View.VISIBLE
        }

        // With no products, the section title and placeholder are shown. Otherwise each load
        // builds a new horizontal layout manager and adapter.
        if (data.productList.isEmpty()) {
            findViewById<TextView>(R.id.mEnterpriseProductTV).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mProductGuess).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.mProductGuess).visibility = View.GONE
            val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            val rv = findViewById<RecyclerView>(R.id.mEnterpriseProductRV)
            rv.layoutManager = manager
            val adapter = EnterpriseProductAdapter(data.productList)
            // The click handler indexes the productList of this load, which the adapter was also
            // built from, so the position lines up with the shown items.
            adapter.setDelayOnItemChildClickListener { _, _, position ->
                val model = data.productList[position]
                SpacePopupWindow(this, model).show(findViewById(R.id.mContainerSV))
            }
            rv.adapter = adapter
        }

        // Without a website URL, the link row is hidden and the placeholder text is shown.
        if (TextUtils.isEmpty(data.websiteUrl)) {
            findViewById<TextView>(R.id.mWebViewTV).visibility = View.VISIBLE
            findViewById<TextView>(R.id.mOfficialGuess).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.mGotoWebViewRL).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.mOfficialGuess).visibility = View.GONE
            findViewById<TextView>(R.id.mEnterpriseUrlTV).text = data.websiteUrl
            if (!TextUtils.isEmpty(data.websiteUrl)) {
                findViewById<RelativeLayout>(R.id.mGotoWebViewRL).setOnClickListener {
                    val bundle = Bundle()
                    // The URL goes under the key "URL" into the intent extras, and the same bundle
                    // is also passed as the startActivity options.
                    bundle.putString("URL", data.websiteUrl)
                    val intent = Intent(this, WebDetailActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent, bundle)
                }
            }
        }
        // "暂无" stands in for a missing email; the phone line below does the same.
        findViewById<TextView>(R.id.mEmailTV).text = if (TextUtils.isEmpty(data.enterpriseEmail)) "暂无" else data.enterpriseEmail
        findViewById<TextView>(R.id.mTelephoneTV).text = if (TextUtils.isEmpty(data.enterprisePhone)) "暂无" else data.enterprisePhone

        // The call listener is set only when a phone number exists; when clicked it reads the
        // number from this load's data object.
        if (!TextUtils.isEmpty(data.enterprisePhone)) {
            findViewById<LinearLayout>(R.id.mCallPhoneLL).setDelayOnClickListener {
                showConfirmDialog(data.enterprisePhone!!)
            }
        }
    }

    private fun showConfirmDialog(phone: String) {
        // Dials only after the user confirms; cancel closes the dialog and does nothing else.
        mDialogHelper.showConfirmDialog(
                title = "拨打电话",
                message = "电话号码：$phone",
                yesText = "确定",
                noText = "取消",
                yesFun = {
                    CallPhoneUtils.callPhone(this@EnterpriseDetailActivity, phone)
                },
                noFun = { }
        )
    }

    /**
     * 设置简介文本
     */
    private fun setIntroductionText(mIntroductionTV: TextView, text: String) {
        // Each call resets the view to three lines and adds a one-shot pre-draw listener that
        // decides the arrow's state after layout. For a six-line text, the first pass finds the
        // third line cut and shows 展开. A click flips the flag and calls this method again, which
        // detects the cut at three lines, lifts maxLines and shows 收起.
        mIntroductionTV.run {
            this.text = text
            // Laid out at three lines first, so that the check below sees whether the text is cut.
            maxLines = 3
            // text is a non-null String here, so the view is hidden only for an empty
            // introduction.
            visibilityOrGone(!text.isNullOrEmpty())
            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removing itself makes the listener run once per call; otherwise each toggle
                    // would add another listener that keeps firing on every draw.
                    mIntroductionTV.viewTreeObserver.removeOnPreDrawListener(this)
                    this@EnterpriseDetailActivity.findViewById<TextView>(R.id.mArrowTV).run {
                        val introLayout = mIntroductionTV.layout
                        if (introLayout != null && mIntroductionTV.lineCount > 0
                                && introLayout.getEllipsisCount(mIntroductionTV.lineCount - 1) > 0) {
                            visibility = View.VISIBLE
                            if (isExpandIntroduction) {
                                mIntroductionTV.maxLines = Int.MAX_VALUE
                                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.business_ic_up, 0)
                                this.text = "收起"
                            } else {
                                setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.business_ic_down, 0)
                                this.text = "展开"
                            }
                            // Replaces the previous click listener on each pass; the flag lives in
                            // a field, so the fold state survives the reload done in onResume.
                            setDelayOnClickListener {
                                isExpandIntroduction = !isExpandIntroduction
                                setIntroductionText(mIntroductionTV, text)
                            }
                        } else {
                            visibility = View.GONE
                        }
                    }
                    // Returning true lets the current frame draw.
                    return true
                }
            })
        }
    }


    override fun getDataFail() {
        // Switches to the retry state, from which onRetry repeats the GET with the same mParam.
        showRetry()
        showToast("获取失败")
    }

    override fun postDataFail(msg: String?) {
        // The request dialog stays open, so the entered values remain for another attempt.
        showToast("提交数据失败")
    }

    /**
     * 发送post数据成功
     */
    override fun postDataSuccess() {
        // Closes the request dialog only after the server accepts the post.
        mDialog?.dismiss()
        showToast("操作成功")
    }
}
