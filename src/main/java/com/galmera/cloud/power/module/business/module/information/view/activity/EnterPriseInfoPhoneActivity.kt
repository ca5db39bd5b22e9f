/*
 * Edits the enterprise phone number held in an EnterpriseInformationMainPostParam received through
 * the intent, and then either returns the number to the caller or posts the updated record.
 * onCreate reads the record and the isFirstSave flag and fills mPhoneEdt. The save button and the
 * save choice in the back-navigation dialog both check the text with RegexUtil.isTel and then
 * branch on isFirstSave. When isFirstSave is true, the number goes back as RESULT_OK under
 * "intent_data_key". Otherwise the record is updated, postData sends it, postSuccess closes the
 * screen and postFail leaves it open.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.app.Activity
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
import kotlinx.android.synthetic.main.business_activity_enter_prise_info_phone.*

/**
 * 企业号码修改页面
 */
@Route(path = "/Business/EnterPriseInfoPhoneActivity")
class EnterPriseInfoPhoneActivity : MvpBaseActivity<EnterpriseInfoIntroductionPresenter>(),PostContract.View {

    // This is the whole record read from "intent_data_key". Only enterprisePhone is changed here,
    // and every other field is posted as received.
    private var mParam : EnterpriseInformationMainPostParam? = null
    // This is read from "intent_data_key2" and is false when that extra is absent. When it is
    // true, the number is handed back as a result and nothing is posted.
    private var isFirstSave : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enter_prise_info_phone)
        mParam = intent.getSerializableExtra("intent_data_key") as EnterpriseInformationMainPostParam
        isFirstSave = intent.getBooleanExtra("intent_data_key2", false)
        // The field is prefilled with the current number so that onNavigationClick can tell
        // whether anything changed.
        mPhoneEdt.setText(mParam?.enterprisePhone)
        initEvent()
    }

    private fun initEvent(){
        mSaveTv.setDelayOnClickListener {
            // Emptiness is checked before the regex, so empty input shows a toast and leaves
            // mErrorTv untouched.
            if (TextUtils.isEmpty(mPhoneEdt.text.toString())){
                T.showToast("内容不能为空")
                return@setDelayOnClickListener
            }
            val isTel = RegexUtil.isTel(mPhoneEdt.text)
            // The error label is shown only while the regex fails, so a later valid attempt hides
            // it again.
            mErrorTv.visibilityOrGone(!isTel)
            if (isTel){
                if (mPhoneEdt.text.toString().isNotEmpty()){
                    if (isFirstSave){
                        val intent = Intent()
                        intent.putExtra("intent_data_key",mPhoneEdt.text.toString())
                        // The caller reads the new number from "intent_data_key" and gets
                        // RESULT_OK.
                        setResult(Activity.RESULT_OK,intent)
                        finish()
                    }else{
                        // The shared mParam is updated before postData, which sends that same
                        // object.
                        mParam?.enterprisePhone = mPhoneEdt.text.toString()
                        postData()
                    }
                }else{
                    T.showToast("内容不能为空")
                }
            }

        }
    }

    override fun onNavigationClick() {
        // Back exits at once when the field is blank or still equals the original number. For
        // example, a field prefilled with 5551234 and left unchanged exits directly, while any
        // edit opens the confirm dialog.
        when{
            mPhoneEdt.text.toString().isBlank() -> {
                super.onNavigationClick()
            }
            mPhoneEdt.text.toString()==mParam?.enterprisePhone -> super.onNavigationClick()
            else -> showConfirmDialog("内容未保存",
                    "请确定保存或放弃已输入内容？",
                    "保存",
                    "放弃",
                    callback = {
                        val isTel = RegexUtil.isTel(mPhoneEdt.text)
                        mErrorTv.visibilityOrGone(!isTel)
                        if (isTel){
                            // The dialog callback repeats the save-button logic, but it has no
                            // separate empty-text toast before the regex check.
                            if (mPhoneEdt.text.toString().isNotEmpty()){
                                if (isFirstSave){
                                    val intent = Intent()
                                    intent.putExtra("intent_data_key",mPhoneEdt.text.toString())
                                    setResult(Activity.RESULT_OK,intent)
                                    finish()
                                }else{
                                    mParam?.enterprisePhone = mPhoneEdt.text.toString()
                                    postData()
                                }
                            }else{
                                T.showToast("企业号码不能为空")
                            }
                        }
                    }
            ){ super.onNavigationClick() }
        }
    }

    private fun postData(){
        // The loading indicator is shown before the request is handed to p.
        showLoading()
        p?.postData(mParam!!)
    }

    // This supplies the presenter, built with this activity as its argument.
    override fun newP(): EnterpriseInfoIntroductionPresenter? {
        return EnterpriseInfoIntroductionPresenter(this)
    }

    // On success the screen closes without setting a result.
    override fun postSuccess() {
        T.showToast("保存企业号码成功")
        finish()
    }

    // On failure the screen stays open with the edited text, so the user can save again.
    override fun postFail(msg: String?) {
        T.showToast(msg)
    }
}
