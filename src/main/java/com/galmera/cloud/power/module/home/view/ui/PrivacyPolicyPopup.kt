/*
 * Shows a two-step privacy consent dialog that back presses and outside touches cannot cancel, so
 * only its two buttons move it on. Step 0 shows the consent text with a clickable agreement link;
 * accepting saves the PRIVACY_POLICY flag, dismisses the dialog and runs next. Declining moves to
 * step 1, a reminder. From step 1, the positive button returns to step 0 and the negative one
 * dismisses the dialog and finishes the hosting Activity. Callers build it and then call show().
 */
package com.galmera.cloud.power.module.home.view.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.galmera.cloud.power.R
import com.galmera.cloud.power.biz.token.KeyConstant
import com.galmera.cloud.power.utils.SpanUtils

class PrivacyPolicyPopup{
    /**
     * Current step, only ever 0 or 1; setUI reads it to pick the texts and visibilities.
     */
    private var step = 0
    private val dialog: AlertDialog
    var context: Context
    private lateinit var title: TextView
    private lateinit var contentText: TextView
    private lateinit var positive: TextView
    private lateinit var mLinearLayoutCompat: LinearLayoutCompat
    private lateinit var mTV: TextView
    var next: () -> Unit

    constructor(context: Context, next: () -> Unit) {
        this.context = context
        this.next = next
        val view: View = LayoutInflater.from(context).inflate(R.layout.popup_privacy_policy, null)
        title = view.findViewById(R.id.title)
        contentText = view.findViewById(R.id.contentText)
        view.findViewById<TextView>(R.id.negative).setOnClickListener { clickNegative() }
        positive = view.findViewById(R.id.positive)
        mLinearLayoutCompat = view.findViewById(R.id.mLinearLayoutCompat)
        mTV = view.findViewById(R.id.mTV)
        positive.setOnClickListener { clickPositive() }
        val builder = AlertDialog.Builder(context, R.style.TransparentDialog)
        builder.setView(view)
            .setCancelable(false)
        dialog = builder.create()
        // Runs after all views are bound, so the dialog opens on step 0's content.
        setUI()
    }

    private fun clickPositive() {
        if (step == 0) {
            // Saved before next runs, so the accepted state is already stored when next executes.
            SPUtils.put(context, KeyConstant.PRIVACY_POLICY, true)
            dialog.dismiss()
            next.invoke()
        } else {
            step = 0
            setUI()
        }
    }

    private fun clickNegative() {
        if (step == 0) {
            step = 1
            setUI()
        } else {
            // Finishing requires context to be an Activity; the cast that follows throws
            // otherwise.
            dialog.dismiss()
            (context as Activity).finish()
        }
    }

    private fun setUI() {
        when (step) {
            0 -> {
                title.setText("欢迎使用易次方")
                SpanUtils
                        .with(contentText)
                        .append("依照最新的法律法规要求，我们更新的隐私政策，您可以通过隐私政策详细了解我们如何收集、使用、保护您的个人信息。请您仔细阅读")
                        .append("《易次方软件许可及服务协议》")
                        .setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                L.i("span点击")
                                val uri = Uri.parse("https://www.privacy-portal.example/agreement.html") //指定网址
                                val intent = Intent(Intent.ACTION_VIEW, uri) //指定Action
                                // Opens the agreement page through an ACTION_VIEW intent, so the
                                // system picks an app to show it.
                                context.startActivity(intent)
                            }
                        })
                        .setForegroundColor(context.resources.getColor(R.color.mainColor))
                        .append("，我们将严格按照协议、政策内容使用和保护您的个人信息及合法权益，为您提供更好的服务。")
                        .create()
                positive.setText("同意，继续使用")
                // The extra layout and text view are visible only on step 0; step 1 hides them
                // with GONE, so they take no space.
                mLinearLayoutCompat.setVisibility(View.VISIBLE)
                mTV.setVisibility(View.VISIBLE)
            }
            1 -> {
                title.setText("隐私保护提示")
                contentText.setText("易次方将严格保护您的个人信息，确保信息的安全，您的信息仅用于易次方为您提供服务或提升服务体验。\n如您确实不同意此政策，您可以点击“不同意并退出”从而退出应用。")
                positive.setText("再想想")
                mLinearLayoutCompat.setVisibility(View.GONE)
                mTV.setVisibility(View.GONE)
            }
        }
    }

    fun show() {
        dialog.show()
    }
}
