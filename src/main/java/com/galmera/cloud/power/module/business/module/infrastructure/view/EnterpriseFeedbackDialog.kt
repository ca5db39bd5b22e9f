/*
 * Shows a bottom-anchored feedback dialog where the user enters a remark, with name and phone
 * prefilled from TokenHelper's token info. Typing in the remark field updates a character counter
 * and enables the submit button only while the remark is non-empty. On submit, the name and phone
 * are checked and the three values go to the owning activity's sendPostRequest.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view

import android.app.Dialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.ui.ClearEditText
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.EnterpriseDetailActivity
import com.galmera.cloud.statebutton.StateButton

class EnterpriseFeedbackDialog(context: EnterpriseDetailActivity, themeResId: Int) :
    Dialog(context, themeResId) {
    /**
     * Kept with the EnterpriseDetailActivity type rather than plain Context so the submit handler
     * can call sendPostRequest on it.
     */
    var enterpriseContext: EnterpriseDetailActivity= context

    init {
        val contentView = LayoutInflater.from(enterpriseContext).inflate(R.layout.business_layout_enterprise_feedback, null)
        contentView.findViewById<ClearEditText>(R.id.mRemarkET).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The current length fills the string resource's format slot, e.g. typing "abc"
                // passes 3; a null Editable passes null.
                contentView.findViewById<TextView>(R.id.mNumberTV).text = String.format(enterpriseContext.getString(R.string.have_input_count_limit_100), s?.length)
                contentView.findViewById<StateButton>(R.id.mButtonSubmit).isEnabled = !TextUtils.isEmpty(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Phone comes only from the token, with an empty string when no token info exists, so
        // submit then stops at the phone check.
        contentView.findViewById<TextView>(R.id.mPhoneTV).text = TokenHelper.getTokenInfo()?.mobile ?: ""
        val realName = TokenHelper.getTokenInfo()?.realName ?: ""
        contentView.findViewById<EditText>(R.id.mInputNameET).setText(realName)
        contentView.findViewById<StateButton>(R.id.mButtonSubmit).setDelayOnClickListener {
            val name = if (TextUtils.isEmpty(contentView.findViewById<EditText>(R.id.mInputNameET).text.toString())) {
                realName
            } else {
                contentView.findViewById<EditText>(R.id.mInputNameET).text.toString()
            }
            val phone = contentView.findViewById<TextView>(R.id.mPhoneTV).text.toString()
            val remark = contentView.findViewById<ClearEditText>(R.id.mRemarkET).text.toString()
            // Both checks read the views directly, and an empty field shows a toast and returns
            // before any request is sent.
            if (contentView.findViewById<EditText>(R.id.mInputNameET).text.toString().isEmpty()){
                Toast.makeText(enterpriseContext, "姓名不能为空", Toast.LENGTH_SHORT).show()
                return@setDelayOnClickListener
            }
            if (contentView.findViewById<TextView>(R.id.mPhoneTV).text.toString().isEmpty()){
                Toast.makeText(enterpriseContext, "电话号码不能为空", Toast.LENGTH_SHORT).show()
                return@setDelayOnClickListener
            }
            // The dialog stays open after sending; it closes via the close icon, an outside touch
            // or back.
            enterpriseContext.sendPostRequest(name, phone, remark)
        }
        contentView.findViewById<ImageView>(R.id.mImageClose).setDelayOnClickListener {
            dismiss()
        }
        // The window is set up before setContentView: no decor padding, full width, content
        // height, pinned to the bottom.
        val dialogWindow = window
        if (dialogWindow != null) {
            dialogWindow.decorView.setPadding(0, 0, 0, 0)
            val lp = dialogWindow.attributes
            lp.width = (ViewGroup.LayoutParams.MATCH_PARENT)
            lp.height = (ViewGroup.LayoutParams.WRAP_CONTENT)
            dialogWindow.attributes = lp
            dialogWindow.setGravity(Gravity.BOTTOM)
            dialogWindow.setWindowAnimations(R.style.Animation_Bottom_Rising)
        }
        setContentView(contentView)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }
}
