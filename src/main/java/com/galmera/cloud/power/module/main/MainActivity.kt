/*
 * Hosts two tabs, home and personal, in one container. Each fragment is made on its first
 * selection and kept in tabs; switching hides every made fragment and shows the chosen one in a
 * single transaction, so a tab keeps its state across switches. The personal tab comes through
 * ARouter and may be absent.
 */
package com.galmera.cloud.power.module.main

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.base.view.TDBaseActivity
import com.galmera.cloud.power.R
import com.galmera.cloud.power.global.router.service.MainTabFragmentService
import com.galmera.cloud.power.module.home.view.fragment.HomeMainFragment
import kotlinx.android.synthetic.main.main_activity_main.*

/**
 * 主页: the tab fragments of the app under one tab bar.
 */
@Route(path = "/App/Main")
class MainActivity : TDBaseActivity() {

    // Index 0 is home, 1 personal; each slot stays null until its tab is first shown.
    private val tabs = arrayOfNulls<Fragment>(2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity_main)
        listOf(mTabHome, mTabPersonal).forEachIndexed { index, tab -> tab.setOnClickListener { showTab(index) } }
        showTab(0)
    }

    // A route result that is not a MainTabFragmentService, or not a Fragment, yields null, so that
    // tab shows nothing and is tried again on the next selection.
    private fun createTab(index: Int): Fragment? = if (index == 0) HomeMainFragment.newInstance()
    else (ARouter.getInstance().build("/Personal/PersonalMainFragment").navigation() as? MainTabFragmentService)
            ?.also { it.initFragment(false) } as? Fragment

    private fun showTab(index: Int) {
        listOf<TextView>(mTabHome, mTabPersonal).forEachIndexed { i, tab -> tab.isSelected = i == index }
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEach { it?.let { fragment -> transaction.hide(fragment) } }
        val fragment = tabs[index] ?: createTab(index)?.also {
            tabs[index] = it
            transaction.add(R.id.mMainContainer, it)
        }
        fragment?.let { transaction.show(it) }
        transaction.commit()
    }
}
