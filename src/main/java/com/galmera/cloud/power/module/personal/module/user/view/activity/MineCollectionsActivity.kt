/*
 * Shows the user's collection categories as a tab strip linked to a ViewPager, with one
 * CollectionsInformationFragment per category. onCreate registers the pager and tab listeners
 * first, then asks the presenter for the categories; the presenter calls back getSuccess, which
 * builds the pager and the tabs. The pager and tab listeners share lastPos so that switchTab can
 * restore the previously selected tab to its unselected look. Activity results with request code
 * 2017 are forwarded to the last fragment in the list.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.power.module.personal.module.user.bean.MineCollectionsBean
import com.galmera.cloud.power.module.personal.module.user.bean.MineCollectionsParam
import com.galmera.cloud.power.module.personal.module.user.presenter.MineCollectionsPresenter
import com.galmera.cloud.power.module.personal.module.user.view.fragment.CollectionsInformationFragment
import com.galmera.cloud.power.profile.R
import kotlinx.android.synthetic.main.personal_activity_mine_collections.*

@Route(path = "/Personal/MineCollectionsActivity", name = "我的收藏")
class MineCollectionsActivity : MvpBaseActivity<MineCollectionsPresenter>(),
    GetContract.View<ArrayList<MineCollectionsBean>> {

    // Index of the tab shown as selected before the current change; switchTab uses it to repaint
    // that tab as unselected.
    private var lastPos: Int = 0
    // Fragments in the same order as the tab titles, so fragment i belongs to tab i.
    private val mFragments = arrayListOf<Fragment>()
    private val mParam by lazy { MineCollectionsParam() }

    // The listeners are attached before the request is made, so they are already in place when
    // getSuccess fills the pager and tabs.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_mine_collections)
        initEvent()
        p?.getData(mParam)
    }

    private fun initPager(data: ArrayList<MineCollectionsBean>) {
        val strArrays = arrayListOf<String>()
        // Categories with id 3 get neither a fragment nor a title, so both lists stay aligned. For
        // example, ids 1, 2, 3 and 4 give three pages.
        data.forEach {
            //不显示 id 为 3 的分类
            if (it.id != 3) {
                mFragments += CollectionsInformationFragment.newInstance(it.id)
                strArrays += it.name
            }
        }
        mViewPager?.let {
            // The tabs are created from the same filtered titles that the adapter receives.
            initTab(strArrays.toTypedArray())
            it.adapter = BaseFragmentPagerAdapter(supportFragmentManager, mFragments, strArrays.toTypedArray())
            // The limit is double the page count, so the ViewPager keeps every page alive rather
            // than recreating them when the user swipes.
            it.offscreenPageLimit = mFragments.size * 2
            mViewPager.adapter = it.adapter
        }
        mViewPager.currentItem = 0
    }

    private fun initTab(datas: Array<String>) {
        // Each tab uses a custom view from the unselected layout, and only tab 0 is painted as
        // selected at first, which matches currentItem 0.
        for (i in datas.indices) {
            val tab = mTabLayout.newTab()
            @SuppressLint("InflateParams") val view =
                layoutInflater.inflate(R.layout.personal_tab_payment_unselect, null)
            val mTabName = view.findViewById<TextView>(R.id.mTabName)
            if (i == 0) {
                mTabName.setTextColor(ContextCompat.getColor(this, R.color.firstLvColor))
                mTabName.setBackgroundResource(R.drawable.personal_payment_tab_selected)
            }
            mTabName.text = datas[i]
            tab.customView = view
            mTabLayout.addTab(tab)
        }
    }

    private fun initEvent() {
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // switchTab must run before lastPos is updated, because it repaints the old tab
                // using lastPos.
                switchTab(position, lastPos)
                mTabLayout.setScrollPosition(position, 0f, true)
                lastPos = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Changing currentItem triggers onPageSelected, which repaints the tabs, so this
                // listener only moves the pager and records the position.
                mViewPager.currentItem = tab!!.position
                lastPos = tab.position
            }
        })
    }

    // Paints newPos with the selected colour and background, then paints lastPos with the
    // fourth-level colour on white.
    private fun switchTab(newPos: Int, lastPos: Int) {
        val newTab = mTabLayout.getTabAt(newPos)
        val mTabNameNew = newTab?.customView?.findViewById<TextView>(R.id.mTabName)
        mTabNameNew?.setTextColor(ContextCompat.getColor(this, R.color.firstLvColor))
        mTabNameNew?.setBackgroundResource(R.drawable.personal_payment_tab_selected)

        val oldTab = mTabLayout.getTabAt(lastPos)
        val mTabNameOld = oldTab?.customView?.findViewById<TextView>(R.id.mTabName)
        mTabNameOld?.setTextColor(ContextCompat.getColor(this, R.color.fourthLvColor))
        mTabNameOld?.setBackgroundResource(R.color.white)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2017) {
            // Only the last fragment in mFragments receives this result.
            mFragments[mFragments.size - 1].onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun newP(): MineCollectionsPresenter? {
        return MineCollectionsPresenter(this)
    }

    // Each successful load appends its filtered categories to mFragments and the tab list.
    override fun getSuccess(data: ArrayList<MineCollectionsBean>) {
        Log.e("111111", "getSuccess:$data ")
        initPager(data)
    }

}
