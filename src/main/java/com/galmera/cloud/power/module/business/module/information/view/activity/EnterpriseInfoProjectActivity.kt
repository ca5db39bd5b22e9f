/*
 * An Android screen for editing one enterprise product's name and comment, starting from a product
 * bean passed in the launching intent. The third intent flag picks how a save works. When it is
 * true, the edited text goes back to the caller as an activity result. Otherwise the text is
 * copied into a request parameter and posted through the presenter, which reports back via
 * postSuccess or postFail. Back navigation compares the fields with the original bean to decide
 * whether to offer saving, offer more editing, or simply leave.
 */
package com.galmera.cloud.power.module.business.module.information.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.getSerializableDataExtra
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.T
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseProductBean
import com.galmera.cloud.power.entity.param.EnterpriseInfoProjectParam
import com.galmera.cloud.power.module.business.module.information.presenter.EnterpriseInfoProjectPresenter
import kotlinx.android.synthetic.main.business_activity_enterprise_info_project.*

/**
 * 企业情况简介产品输入页面
 */
@Route(path = "/Business/EnterpriseInfoProjectActivity")
class EnterpriseInfoProjectActivity : MvpBaseActivity<EnterpriseInfoProjectPresenter>(),PostContract.View {

    // Request parameter created on first use; enterpriseId and id are set in onCreate, while name
    // and comment are filled only just before posting.
    private val mParam: EnterpriseInfoProjectParam by lazy { EnterpriseInfoProjectParam() }
    // Original product values, kept unchanged so onNavigationClick can detect edits; the cast
    // below throws if the extra is not an EnterpriseProductBean.
    lateinit var model: EnterpriseProductBean

    // Selects the return-as-result path instead of posting; it is false when the extra is absent.
    private var isFirstSave: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_enterprise_info_project)
        mParam.enterpriseId = intent.getStringExtra("intent_data_key")
        model = intent.getSerializableDataExtra("intent_data_key2") as EnterpriseProductBean
        isFirstSave = intent.getBooleanExtra("intent_data_key3",false)
        mProjectNameTv.setText(model.enterpriseProductName)
        mProjectEdt.setText(model.enterpriseProductComment)
        mParam.id = model.id
        iniEvent()
        // The watcher is attached only in iniEvent, after setText, so the counter must be set here
        // by hand; for example, an existing comment "abc" shows 已输入3/100.
        if (!TextUtils.isEmpty(model.enterpriseProductComment))
            mTextLenTv.text = "已输入" + model.enterpriseProductComment.toString().length + "/100"

    }




    private fun iniEvent() {
        mProjectEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Recounts the whole field after every edit; the "/100" part is display text only,
                // and this code does not cap the length.
                mTextLenTv.text = "已输入" + mProjectEdt.text.toString().length + "/100"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        mSaveTv.setDelayOnClickListener {
            if (isFirstSave){
                // Both fields must hold non-whitespace text; a field of only spaces counts as
                // empty and shows the warning.
                if (mProjectNameTv.text.toString().isBlank() || mProjectEdt.text.toString().isBlank())
                    showDialog()
                else{
                    var intent = Intent()
                    intent.putExtra("intent_data_key",mProjectNameTv.text.toString())
                    intent.putExtra("intent_data_key2",mProjectEdt.text.toString())
                    // Hands back the id taken from the bean along with the edited text.
                    intent.putExtra("intent_data_key3",mParam.id)
                    setResult(RESULT_OK,intent)
                    finish()
                }
            }else {
                if (mProjectNameTv.text.toString().isBlank() || mProjectEdt.text.toString().isBlank())
                    showDialog()
                else{
                    mParam.enterpriseProductName = mProjectNameTv.text.toString()
                    mParam.enterpriseProductComment = mProjectEdt.text.toString()
                    // Nothing is sent if the presenter is null; the outcome arrives in postSuccess
                    // or postFail.
                    p?.postData(mParam)
                }

            }

        }
    }

    private fun showDialog() {
        showWarningDialog("内容未完善","若需保存企业产品，输入内容不能为空，请完善输入内容。","确定"){
            dismissDialog()
        }
    }

    override fun onNavigationClick() {
        Log.e("111111",mProjectNameTv.text.toString()+"--"+model.enterpriseProductName+"--"+mProjectEdt.text.toString()+"--"+model.enterpriseProductComment)
        // A field counts as changed only when it is non-blank and differs from the bean, so
        // clearing a field is not treated as a change; for example, editing the comment from "a"
        // to "ab" opens the save prompt.
        if (
                (mProjectNameTv.text.toString().isNotBlank() && mProjectNameTv.text.toString() != model.enterpriseProductName)
                || (mProjectEdt.text.toString().isNotBlank() && mProjectEdt.text.toString() != model.enterpriseProductComment)
        ){
            // 输入内容有改动，询问是否保存
            showConfirmDialog("内容未保存","请确定保存或放弃已输入内容？","保存","放弃"
                ,{
                    if (isFirstSave){
                        if (mProjectNameTv.text.toString().isBlank() || mProjectEdt.text.toString().isBlank())
                            showDialog()
                        else{
                            var intent = Intent()
                            intent.putExtra("intent_data_key",mProjectNameTv.text.toString())
                            intent.putExtra("intent_data_key2",mProjectEdt.text.toString())
                            intent.putExtra("intent_data_key3",mParam.id)
                            setResult(RESULT_OK,intent)
                            finish()
                        }
                    }else {
                        // Unlike the first-save branch, this closes the confirm dialog before
                        // showing the warning.
                        if (mProjectNameTv.text.toString().isBlank() || mProjectEdt.text.toString().isBlank()) {
                            dismissDialog()
                            showDialog()
                        }
                        else{

                            mParam.enterpriseProductName = mProjectNameTv.text.toString()
                            mParam.enterpriseProductComment = mProjectEdt.text.toString()
                            p?.postData(mParam)
                        }

                    }
                }
                ,{super.onNavigationClick()}
            )
            return
        }else if (mProjectNameTv.text.toString().isNotBlank() && mProjectEdt.text.toString().isNotBlank()) {
            super.onNavigationClick()
            return
        }else {
            // No change was detected and at least one field is blank, so the user can keep editing
            // or discard.
            showConfirmDialog("内容未完善","请确定继续输入或放弃已输入内容？","继续输入","放弃"
                ,{dismissDialog()}
                ,{super.onNavigationClick()}
            )

            return
        }
    }

    override fun newP(): EnterpriseInfoProjectPresenter? = EnterpriseInfoProjectPresenter(this)

    // Closes the screen without setting a result.
    override fun postSuccess() {
        T.showToast("添加成功")
        finish()
    }

    // The screen stays open so the user can try saving again.
    override fun postFail(msg: String?) {
        T.showToast(msg)
    }
}
