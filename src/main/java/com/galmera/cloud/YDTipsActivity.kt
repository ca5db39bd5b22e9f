/*
 * Shows the after-update notice: the text joins the app name with PowerAppConstant.version_name as
 * read when the screen is created, and the button hands this activity to GuideHelper.leave.
 */
package com.galmera.cloud

import android.os.Bundle
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.guide.GuideHelper
import kotlinx.android.synthetic.main.activity_intro.*

/** 版本提示页 */
class YDTipsActivity : TDBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        mIntroText.text = "${getString(R.string.app_name)}已更新到${PowerAppConstant.version_name}"
        mIntroButton.text = "我知道了"
        // This screen never finishes itself; leaving is left entirely to GuideHelper.leave.
        mIntroButton.setOnClickListener { GuideHelper.leave(this) }
    }
}
