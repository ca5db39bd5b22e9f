/*
 * Edits an enterprise's email address and checks it with RegexUtil.isEmail before any save. A
 * boolean intent extra chooses the save mode. In one mode the address goes back to the caller as
 * an activity result. In the other it is written into the serialized parameter object and posted
 * through the presenter, whose callbacks finish the flow. Saving can start from the save button or
 * from the unsaved-changes dialog raised on navigation.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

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
import kotlinx.android.synthetic.main.business_activity_enterprise_info_mail.*

@Route(path = "/Business/EnterpriseInfoMailActivity")
class EnterpriseInfoMailActivity : MvpBaseActivity<EnterpriseInfoIntroductionPresenter>(), PostContract.View {

    // True when launched for a first save, so the address is handed back through setResult rather
    // than posted.
    private var isFirstSave = false
    // Fills the editor with its stored email and, outside first-save mode, is updated and posted.
    private var mParam: EnterpriseInformationMainPostParam? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enterprise_info_mail)
        mParam = intent.getSerializableExtra("intent_data_key") as EnterpriseInformationMainPostParam
        isFirstSave = intent.getBooleanExtra("intent_data_key2",false)

        mMailEdt.setText(mParam?.enterpriseEmail)

        initEvent()
    }

    /**[M]事件*/
    private fun initEvent() {
        mSaveTv.setDelayOnClickListener {
            // Empty input only shows a toast and skips the format check, so the error label keeps
            // the state from the last attempt.
            if (TextUtils.isEmpty(mMailEdt.text.toString())) {
                T.showToast("内容不能为空")
            } else {
                val isCorrect = RegexUtil.isEmail(mMailEdt.text)
                // The error label is toggled with the negated check on every attempt, so it
                // reflects only the latest address.
                mErrorTv.visibilityOrGone(!isCorrect)
                if (isCorrect) {
                    if (mMailEdt.text.toString().isNotEmpty()) {
                        if(isFirstSave) {
                            val intent = Intent()
                            intent.putExtra("intent_data_key", mMailEdt.text.toString())
                            setResult(RESULT_OK, intent)
                            finish()
                        }else {
                            mParam?.enterpriseEmail = mMailEdt.text.toString()
                            postData()
                        }
                    }else{
                        T.showToast("内容不能为空")
                    }
                }
            }
        }
    }

    override fun onNavigationClick() {
        if (mMailEdt.text.toString().isNotBlank()) {
            // Only non-blank text that differs from the received email raises the dialog;
            // otherwise navigation goes ahead at once.
            if (mMailEdt.text.toString() != mParam?.enterpriseEmail) {
                showConfirmDialog("内容未保存", "请确定保存或放弃已输入内容？", "保存", "放弃", {
                    // This save path starts straight at the format check; it is reached only with
                    // non-blank text.
                    val isCorrect = RegexUtil.isEmail(mMailEdt.text)
                    mErrorTv.visibilityOrGone(!isCorrect)
                    if (isCorrect) {
                        if (mMailEdt.text.toString().isNotEmpty()) {
                            if(isFirstSave) {
                                val intent = Intent()
                                intent.putExtra("intent_data_key", mMailEdt.text.toString())
                                setResult(RESULT_OK, intent)
                                finish()
                            }else {
                                mParam?.enterpriseEmail = mMailEdt.text.toString()
                                postData()
                            }
                        }else{
                            T.showToast("内容不能为空")
                        }
                    }
                }, {
                    super.onNavigationClick()
                })
                // Keeps the default navigation below from running as well while the dialog is
                // showing.
                return
            }
        }
        super.onNavigationClick()
    }

    // Shows the loading indicator before passing the updated parameter to the presenter, which
    // reports back through postSuccess or postFail.
    private fun postData() {
        showLoading()
        p?.postData(mParam!!)
    }

    override fun newP(): EnterpriseInfoIntroductionPresenter? {
        return EnterpriseInfoIntroductionPresenter(this)
    }

    override fun postSuccess() {
        T.showToast("保存邮箱成功")
        finish()
    }

    // A failure only shows the message, so the screen stays open with the edited address for
    // another try.
    override fun postFail(msg: String?) {
        T.showToast(msg)
    }

}
