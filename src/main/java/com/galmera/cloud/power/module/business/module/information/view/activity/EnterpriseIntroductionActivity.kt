/*
 * Lets the user edit the enterprise introduction text, prefilled from the parameter object in the
 * Intent, with a live count of characters entered. Saving only requires the text to be non-empty.
 * When isFirstSave is set, the text goes back to the caller as the activity result and the screen
 * closes. Otherwise it is written into mParam and posted through the presenter, which then calls
 * postSuccess or postFail. Leaving with changed, non-blank text shows an unsaved-changes dialog
 * whose save button repeats this save path.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam
import com.galmera.cloud.power.module.business.module.information.presenter.EnterpriseInfoIntroductionPresenter
import kotlinx.android.synthetic.main.business_activity_enterprise_introduction.*

/**
 * @describe 企业资料-企业简介
 */

@Route(path = "/Business/EnterpriseIntroductionActivity")
class EnterpriseIntroductionActivity :
    MvpBaseActivity<EnterpriseInfoIntroductionPresenter>(), PostContract.View {

    // Cast to a non-null type in onCreate, so the "intent_data_key" extra must be present; the
    // save paths use it with !!.
    private var mParam: EnterpriseInformationMainPostParam? = null

    // When true, saving returns the text as the activity result and never calls the presenter.
    private var isFirstSave: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enterprise_introduction)

        mParam =
            intent.getSerializableExtra("intent_data_key") as EnterpriseInformationMainPostParam

        isFirstSave = intent.getBooleanExtra("intent_data_key2", false)

        mDescEdt.setText(mParam?.enterpriseComment)

        // Sets the counter for the prefilled text, because the watcher only fires on later edits.
        mTextLenTv.text = "已输入${mDescEdt.text?.length}"

        initEvent()
    }

    private fun initEvent() {
        mDescEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Counts characters, so a 12-character introduction shows "已输入12".
                mTextLenTv.text = "已输入${mDescEdt.text?.length}"
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })

        mSaveTv.setDelayOnClickListener {
            // There is no format check here, so whitespace-only text passes this test and is
            // saved.
            if (mDescEdt.text.toString().isNotEmpty()) {

                if (isFirstSave) {

                    val intent: Intent = Intent()
                    intent.putExtra("intent_data_key", mDescEdt.text.toString())
                    setResult(Activity.RESULT_OK, intent)
                    finish()

                } else {

                    // The text is written into mParam first, because postData sends the whole
                    // object.
                    mParam?.enterpriseComment = mDescEdt.text.toString()

                    p?.postData(mParam!!)

                }

            } else {
                T.showToast("内容不能为空")
            }
        }
    }

    override fun onNavigationClick() {
        // Blank text, or text equal to mParam.enterpriseComment, leaves without asking.
        if (!mDescEdt.text.toString().isBlank()) {
            if (mDescEdt.text.toString() != mParam?.enterpriseComment) {
                showConfirmDialog("内容未保存", "请确定保存或放弃已输入内容？", "保存", "放弃", {
                    // This mirrors the save button: it returns the result or posts the data.
                    if (mDescEdt.text.toString().isNotEmpty()) {

                        if (isFirstSave) {

                            val intent: Intent = Intent()
                            intent.putExtra("intent_data_key", mDescEdt.text.toString())
                            setResult(Activity.RESULT_OK, intent)
                            finish()

                        } else {

                            mParam?.enterpriseComment = mDescEdt.text.toString()

                            p?.postData(mParam!!)

                        }

                    } else {
                        T.showToast("内容不能为空")
                    }
                }, {
                    // Discarding leaves without changing mParam or the activity result.
                    super.onNavigationClick()
                })
            } else {
                super.onNavigationClick()
            }
        } else {
            super.onNavigationClick()
        }
    }

    override fun newP(): EnterpriseInfoIntroductionPresenter? =
        EnterpriseInfoIntroductionPresenter(this)

    // The screen stays open on failure, keeping the typed text so the user can retry.
    override fun postFail(msg: String?) {
        T.showToast(msg)
    }

    // Closes only after the server accepts the post.
    override fun postSuccess() {
        T.showToast("保存企业简介成功")
        finish()
    }

}
