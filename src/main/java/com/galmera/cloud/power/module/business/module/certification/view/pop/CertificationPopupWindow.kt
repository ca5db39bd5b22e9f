/*
 * A full-screen popup for entering the reason a review is not passed. The type chooses the title:
 * 0 for a single item, 1 for a batch. The layout is inflated and all listeners are wired once,
 * during construction. show works as a toggle. Confirming passes the typed text to
 * OnCallBack.onSure and closes the popup, while tapping the content container closes it without
 * any callback.
 */
package com.galmera.cloud.power.module.business.module.certification.view.pop

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.td.framework.expand.setDelayOnClickListener

import com.galmera.cloud.power.business.R

class CertificationPopupWindow(mContext: Context, private var type: Int = 0) : PopupWindow() {
    /**
     * This must be set through setOnCallBack before confirm is tapped, because reading an
     * unassigned lateinit property throws.
     */
    private lateinit var listener: OnCallBack

    init {
        // type is a constructor property, so it is already set when initView reads it here.
        initPop(mContext)
    }

    /**
     *  回调
     */
    fun setOnCallBack(listener: OnCallBack) {
        this.listener = listener
    }

    private fun initPop(mContext: Context) {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.business_popupwindow_certification, null, false)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // The popup is focusable so the reason field can receive keyboard input.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(mContext.resources.getColor(R.color.alpha_gray)))

        initView()
    }

    private fun initView() {
        // Any other type value keeps the title that comes from the layout.
        when (type) {
            0 -> {
                contentView.findViewById<TextView>(R.id.mTitleTv).text = "审核不通过"
            }
            1 -> {
                contentView.findViewById<TextView>(R.id.mTitleTv).text = "批量审核不通过"
            }
        }

        contentView.findViewById<EditText>(R.id.mReasonEdt)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // After typing 12 characters this reads 已输入12/50. The 50 is only part of the
                    // display text here.
                    contentView.findViewById<TextView>(R.id.mNumbTv).text = "已输入${s?.length}/50"
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

        contentView.findViewById<LinearLayout>(R.id.mContentLl).setDelayOnClickListener { dismiss() }

        contentView.findViewById<TextView>(R.id.mSureTv).setDelayOnClickListener {
            listener?.onSure(contentView.findViewById<EditText>(R.id.mReasonEdt).text.toString())
            dismiss()
        }
    }

    fun show(view: View) {
        if (isShowing) {
            dismiss()
        } else {
            // Clearing the field drops any reason left from an earlier showing. It also fires
            // afterTextChanged, which resets the counter to 0/50.
            contentView.findViewById<EditText>(R.id.mReasonEdt).setText("")
            showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }

    interface OnCallBack {
        fun onSure(reason: String)

        fun onCancel()
    }
}
