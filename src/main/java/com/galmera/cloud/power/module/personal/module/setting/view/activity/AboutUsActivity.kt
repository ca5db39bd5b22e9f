/*
 * Shows the app's name from the app_name string and the build's version name on the about page.
 * Both are filled in once in onCreate, after the layout is set. The page makes no requests, so
 * newP gives the base activity no presenter.
 */
package com.galmera.cloud.power.module.personal.module.setting.view.activity

import android.os.Bundle
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.presenter.BasePresenter
import com.galmera.cloud.BuildConfig
import com.galmera.cloud.power.profile.R
import kotlinx.android.synthetic.main.personal_activity_about_us.*

/**
 * 关于我们：应用名称与版本
 */
class AboutUsActivity : MvpBaseActivity<BasePresenter<*>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.personal_activity_about_us))
        mAppNameTv.setText(R.string.app_name)
        mVersionTv.text = BuildConfig.VERSION_NAME
    }

    override fun newP(): BasePresenter<*>? = null
}
