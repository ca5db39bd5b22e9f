/*
 * Shows the intro text and one button; the button calls GuideHelper.leave, which records the
 * version, opens the next screen and finishes this page.
 */
package com.galmera.cloud.power.module.guide

import android.os.Bundle
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.power.R
import kotlinx.android.synthetic.main.activity_intro.*

/** 引导页 */
class PowerGuideActivity : TDBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        mIntroText.text = "一个应用，办好园区里的事：服务、企业、停车，尽在掌握"
        mIntroButton.text = "立即体验"
        mIntroButton.setOnClickListener { GuideHelper.leave(this) }
    }
}
