/*
 * Edits an enterprise's demand text in one of two modes chosen by a boolean intent extra. In
 * first-save mode the text goes back to the caller as an activity result. Otherwise it is written
 * into the serialized parameter object and posted through the presenter, whose postSuccess or
 * postFail callback ends the flow. Both the save button and the unsaved-changes dialog run the
 * same save checks.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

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
import kotlinx.android.synthetic.main.business_activity_enterprise_info_demand.*

/**
 * 类说明：企业需求
 */
@Route(path = "/Business/EnterpriseInfoDemandActivity")
class EnterpriseInfoDemandActivity : MvpBaseActivity<EnterpriseInfoIntroductionPresenter>(), PostContract.View {

    // Read from the second intent extra; when true, saving returns the text through setResult
    // instead of posting it.
    private var isFirstSave = false
    // Received from the caller and used to fill the editor; outside first-save mode its demand
    // field is overwritten and the object is posted.
    private var mParam: EnterpriseInformationMainPostParam? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enterprise_info_demand)
        mParam = intent.getSerializableExtra("intent_data_key") as EnterpriseInformationMainPostParam
        isFirstSave = intent.getBooleanExtra("intent_data_key2",false)

        mDemandEdt.setText(mParam?.enterpriseDemand)
        // The watcher is attached later in initEvent, so the counter is set here once for the
        // filled-in text, for example 5/20 for a stored five-character demand.
        mTextLenTv.text = "已输入${mDemandEdt.text?.length}/20"

        initEvent()
    }

    /**[M]事件*/
    private fun initEvent() {
        mDemandEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mTextLenTv.text = "已输入${mDemandEdt.text?.length}/20"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Only an empty field is rejected, so input of just three spaces still passes and is
        // saved.
        mSaveTv.setDelayOnClickListener { if (mDemandEdt.text.toString().isNotEmpty()) {
            if(isFirstSave) {
                val intent = Intent()
                intent.putExtra("intent_data_key", mDemandEdt.text.toString())
                setResult(RESULT_OK, intent)
                finish()
            }else {
                mParam?.enterpriseDemand = mDemandEdt.text.toString()
                p?.postData(mParam!!)
            }
            }else{
            T.showToast("内容不能为空")
            } }
    }

    override fun onNavigationClick() {
        if (mDemandEdt.text.toString().isNotBlank()) {
            // The dialog appears only for non-blank text that differs from the demand received in
            // the parameter.
            if (mDemandEdt.text.toString() != mParam?.enterpriseDemand) {
                showConfirmDialog("内容未保存", "请确定保存或放弃已输入内容？", "保存", "放弃",{
                    if (mDemandEdt.text.toString().isNotEmpty()) {
                        if(isFirstSave) {
                            val intent = Intent()
                            intent.putExtra("intent_data_key", mDemandEdt.text.toString())
                            setResult(RESULT_OK, intent)
                            finish()
                        }else {
                            mParam?.enterpriseDemand = mDemandEdt.text.toString()
                            p?.postData(mParam!!)
                        }
                    }else{
                    T.showToast("内容不能为空")
                    }
                }, {
                    super.onNavigationClick()
                })
                // Skips the default navigation below; leaving then happens only through the
                // discard callback or a completed save.
                return
            }
        }
        super.onNavigationClick()
    }

    override fun newP(): EnterpriseInfoIntroductionPresenter? {
        return EnterpriseInfoIntroductionPresenter(this)
    }

    // Called by the presenter once postData succeeds; in edit mode only this callback closes the
    // screen.
    override fun postSuccess() {
        T.showToast("保存需求成功")
        finish()
    }

    override fun postFail(msg: String?) {
        T.showToast(msg)
    }

}
