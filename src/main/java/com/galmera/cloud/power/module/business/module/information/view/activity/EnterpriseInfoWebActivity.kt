/*
 * Lets the user edit the enterprise website URL, starting from the value in the parameter object
 * passed through the Intent. Save and the save button in the unsaved-changes dialog both run the
 * same checks: the text must be non-empty and must pass RegexUtil.isURL, and mErrorTv shows when
 * the regex fails. When isFirstSave is set, the URL goes back to the caller as the activity
 * result. Otherwise it is written into mParam and posted through the presenter, and postSuccess or
 * postFail report the outcome.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam
import com.galmera.cloud.power.module.business.module.information.presenter.EnterpriseInfoIntroductionPresenter
import com.galmera.cloud.power.module.business.utils.RegexUtil
import kotlinx.android.synthetic.main.business_activity_enterprise_info_web.*

/**
 * @describe 企业资料-企业网址
 */

@Route(path = "/Business/EnterpriseInfoWebActivity")
class EnterpriseInfoWebActivity : MvpBaseActivity<EnterpriseInfoIntroductionPresenter>(),
    PostContract.View {

    // Filled in onCreate by a cast to the non-null type, so the activity needs the
    // "intent_data_key" extra to open; later code uses it with !!.
    private var mParam: EnterpriseInformationMainPostParam? = null

    // Chooses between returning the URL through setResult (true) and posting the whole parameter
    // object (false).
    private var isFirstSave: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enterprise_info_web)

        mParam =
            intent.getSerializableExtra("intent_data_key") as EnterpriseInformationMainPostParam

        // If the extra is missing this defaults to false, so saving goes through the presenter.
        isFirstSave = intent.getBooleanExtra("intent_data_key2", false)

        mWebUrlEdt.setText(mParam?.websiteUrl)

        initEvent()
    }

    private fun initEvent() {
        mSaveTv.setDelayOnClickListener {
            // The empty check runs before the regex, so empty input shows only the toast and
            // leaves mErrorTv as it was.
            if (mWebUrlEdt.text.isNullOrEmpty()) {
                T.showToast("内容不能为空")
                return@setDelayOnClickListener
            }

            //网址的正则验证
            val result = RegexUtil.isURL(mWebUrlEdt.text)

            // Shows the error when validation fails and hides it again on a later valid attempt.
            mErrorTv.visibilityOrGone(!result)

            if (result)
                if (mWebUrlEdt.text.toString().isNotEmpty()) {

                    if (isFirstSave) {

                        val intent: Intent = Intent()
                        intent.putExtra("intent_data_key", mWebUrlEdt.text.toString())
                        setResult(Activity.RESULT_OK, intent)
                        finish()

                    } else {

                        // The URL must be written into mParam before postData, because postData
                        // sends mParam as a whole.
                        mParam?.websiteUrl = mWebUrlEdt.text.toString()

                        postData()
                    }

                } else {
                    T.showToast("内容不能为空")
                }
        }
    }

    // The dialog appears only when the text is not blank and differs from mParam.websiteUrl. For
    // example, an unchanged prefilled URL leaves at once, and so does whitespace-only text.
    override fun onNavigationClick() {
        if (!mWebUrlEdt.text.toString().isBlank()) {

            if (mWebUrlEdt.text.toString() != mParam?.websiteUrl) {
                // The first lambda saves and the second discards. If validation fails on save, the
                // dialog's callback leaves the screen open with the error showing.
                showConfirmDialog("内容未保存", "请确定保存或放弃已输入内容？", "保存", "放弃", {
                    //网址的正则验证
                    val result = RegexUtil.isURL(mWebUrlEdt.text)

                    mErrorTv.visibilityOrGone(!result)

                    if (result)
                        if (mWebUrlEdt.text.toString().isNotEmpty()) {

                            if (isFirstSave) {

                                val intent: Intent = Intent()
                                intent.putExtra("intent_data_key", mWebUrlEdt.text.toString())
                                setResult(Activity.RESULT_OK, intent)
                                finish()

                            } else {

                                mParam?.websiteUrl = mWebUrlEdt.text.toString()

                                postData()
                            }

                        } else {
                            T.showToast("内容不能为空")
                        }
                }, {
                    super.onNavigationClick()
                })
            } else {
                super.onNavigationClick()
            }
        } else {
            super.onNavigationClick()
        }
    }

    /**
     *  提交数据
     */
    private fun postData() {
        showLoading()
        // Relies on mParam having been set in onCreate.
        p?.postData(mParam!!)
    }

    override fun newP(): EnterpriseInfoIntroductionPresenter? =
        EnterpriseInfoIntroductionPresenter(this)

    override fun postSuccess() {
        T.showToast("保存企业网址成功")
        finish()
    }

    // The screen stays open after a failure so the user can retry.
    override fun postFail(msg: String?) {
        T.showToast(msg)
    }

}
