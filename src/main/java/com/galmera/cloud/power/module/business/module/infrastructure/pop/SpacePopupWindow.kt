/*
 * Shows one enterprise product's name and description in a full-screen, focusable popup inflated
 * from its own layout; the close view dismisses it.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.pop

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseProductBean

/**
 * 企业产品详情弹窗
 */
class SpacePopupWindow(activity: Activity, model: EnterpriseProductBean) :
        PopupWindow(LayoutInflater.from(activity).inflate(R.layout.business_popup_enterprise_product, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {

    init {
        setBackgroundDrawable(ColorDrawable(0x66000000))
        // The texts are set once at construction, so showing another product needs a new popup.
        contentView.findViewById<TextView>(R.id.mTextProductName).text = model.enterpriseProductName
        contentView.findViewById<TextView>(R.id.mTextProductComment).text = model.enterpriseProductComment
        contentView.findViewById<View>(R.id.mImageClose).setDelayOnClickListener { dismiss() }
    }

    /**
     * The popup is centred with no offset; the anchor only supplies the window to show it in.
     */
    fun show(anchor: View) = showAtLocation(anchor, Gravity.CENTER, 0, 0)
}
