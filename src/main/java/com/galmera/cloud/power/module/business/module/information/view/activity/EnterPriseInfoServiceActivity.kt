/*
 * Edits the enterprise service text (enterpriseSupply) of an EnterpriseInformationMainPostParam
 * received through the intent, and keeps a live character counter beside the field. It follows the
 * same flow as the phone screen. onCreate reads the record and the isFirstSave flag, prefills
 * mServiceEdt and sets the counter. The save button and the save choice in the back-navigation
 * dialog then either return the text as a result or update the record and post it. Unlike the
 * phone screen, there is no format check here: any non-empty text is accepted, and posting happens
 * without showLoading.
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
import kotlinx.android.synthetic.main.business_activity_enter_prise_info_service.*

/**
 * 企业服务修改页面
 */
@Route(path = "/Business/EnterPriseInfoServiceActivity")
class EnterPriseInfoServiceActivity : MvpBaseActivity<EnterpriseInfoIntroductionPresenter>(),PostContract.View {

    // This is the full record from "intent_data_key". Only enterpriseSupply is changed before
    // posting.
    private var mParam : EnterpriseInformationMainPostParam? = null
    // This comes from "intent_data_key2" and defaults to false. When it is true, the text is
    // returned to the caller instead of posted.
    private var isFirstSave : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enter_prise_info_service)
        mParam = intent.getSerializableExtra("intent_data_key") as EnterpriseInformationMainPostParam
        isFirstSave = intent.getBooleanExtra("intent_data_key2", false)
        mServiceEdt.setText(mParam?.enterpriseSupply)
        // The watcher is attached only after setText, so the starting count must be set here. For
        // example, a prefilled "abc" shows 3 of 20.
        mTextLenTv.text = "已输入${mServiceEdt.text?.length}/20"
        initEvent()
    }

    private fun initEvent(){
        mServiceEdt.addTextChangedListener(object : TextWatcher{
            // The count is re-read from mServiceEdt rather than from s after every edit. The limit
            // of 20 is only text in the label and is not checked in this class.
            override fun afterTextChanged(s: Editable?) {
                mTextLenTv.text = "已输入${mServiceEdt.text?.length}/20"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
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
            // Only emptiness is checked. Whitespace-only text such as "  " is saved by this
            // button, yet onNavigationClick treats it as blank and exits without prompting.
            if (mServiceEdt.text.toString().isNotEmpty()){
                if (isFirstSave){
                    val intent = Intent()
                    intent.putExtra("intent_data_key",mServiceEdt.text.toString())
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }else{
                    mParam?.enterpriseSupply = mServiceEdt.text.toString()
                    // The updated mParam object is the one passed on for posting.
                    p?.postData(mParam!!)
                }

            }else{
                T.showToast("内容不能为空")
            }

        }
    }

    override fun onNavigationClick() {
        when{
            // Back exits without a dialog when the field is blank or matches the original
            // enterpriseSupply. Any other text opens the save-or-discard dialog.
            mServiceEdt.text.toString().isBlank() -> {
                super.onNavigationClick()
            }
            mServiceEdt.text.toString()==mParam?.enterpriseSupply -> super.onNavigationClick()
            else -> showConfirmDialog("内容未保存",
                    "请确定保存或放弃已输入内容？",
                    "保存",
                    "放弃",
                    callback = {
                        if (mServiceEdt.text.toString().isNotEmpty()){
                            // The dialog callback repeats the save-button branch: it returns a
                            // result when isFirstSave is true, and posts otherwise.
                            if (isFirstSave){
                                val intent = Intent()
                                intent.putExtra("intent_data_key",mServiceEdt.text.toString())
                                setResult(Activity.RESULT_OK,intent)
                                finish()
                            }else{
                                mParam?.enterpriseSupply = mServiceEdt.text.toString()
                                p?.postData(mParam!!)
                            }

                        }else{
                            T.showToast("内容不能为空")
                        }
                    }
            ){ super.onNavigationClick() }
        }
    }

    // This supplies the presenter, built with this activity as its argument.
    override fun newP(): EnterpriseInfoIntroductionPresenter? {
        return EnterpriseInfoIntroductionPresenter(this)
    }

    // A successful post closes the screen without setting an activity result.
    override fun postSuccess() {
        T.showToast("保存企业服务成功")
        finish()
    }

    // A failed post keeps the screen open with the edited text, so saving can be retried.
    override fun postFail(msg: String?) {
        T.showToast(msg)
    }
}
