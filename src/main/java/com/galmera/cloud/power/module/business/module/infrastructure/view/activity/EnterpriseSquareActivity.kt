/*
 * Shows an enterprise square screen with a horizontal list of EnterpriseItemBean items on top and
 * a tabbed pager of enterprise lists below. On create, the presenter's getData loads the
 * horizontal list. Each success then asks the presenter for the tabs, which rebuild the pager with
 * an "all" page first. A failure shows the retry view. Retry, or an OK result from the category
 * screen, repeats the same load, so the tabs are fetched again each time. The pager adapter reads
 * the shared mTitles and mFragments lists, so the two must always be changed together.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.dp2px
import com.td.framework.expand.navigationActivityForResult
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.T
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.power.entity.bean.EnterpriseTabBean
import com.galmera.cloud.power.entity.param.NewEnterpriseParam
import com.galmera.cloud.power.module.business.module.infrastructure.presenter.NewEnterprisePresenter
import com.galmera.cloud.power.module.business.module.infrastructure.view.adapter.NewEnterpriseAdapter
import com.galmera.cloud.power.module.business.module.infrastructure.view.fragment.EnterpriseListFragment
import kotlinx.android.synthetic.main.business_activity_enterprise_square.*

/**
 * 企业广场（企业列表）页面
 */
@Route(path = "/Business/EnterpriseSquare")
class EnterpriseSquareActivity : AppMvpBaseActivity<NewEnterprisePresenter>(), GetContract.View<ArrayList<EnterpriseItemBean>> {

    // Request code used when opening the category screen; onActivityResult checks it so that only
    // that screen's OK result triggers a reload.
    private val CUSTOM_ENTERPRISE_CATEGORY = 1
    private val mTitles: MutableList<String> by lazy { ArrayList<String>() }
    internal val mFragments = ArrayList<Fragment>()
    private val mFragmentPagerAdapter by lazy {
        object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = mFragments[position]
            override fun getCount(): Int = mFragments.size
            override fun getPageTitle(position: Int): CharSequence? = mTitles[position]
            // A page is known by its fragment, so the rebuilt pages replace the old set's.
            override fun getItemId(position: Int): Long = mFragments[position].hashCode().toLong()
            /**
             * Returning POSITION_NONE makes the pager drop and re-add every page on
             * notifyDataSetChanged, which loadViewPagerData relies on after it replaces both
             * lists.
             */
            override fun getItemPosition(`object`: Any): Int = POSITION_NONE
        }
    }
    // The same param object is reused for every getData call, so the first load and every retry
    // send the same request.
    private val mParam by lazy { NewEnterpriseParam() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_enterprise_square))
        StatusBarUtil.setTranslucentForImageView(this, 1, null)
        StatusBarModeUtil.StatusBarLightMode(this)
        initListener()
        // The pager is attached while mFragments is still empty; pages only appear after the tab
        // request succeeds.
        initViewPager()
        showLoading()
        p?.getData(mParam)
    }

    private fun initViewPager() {
        mViewPager?.apply {
            adapter = mFragmentPagerAdapter
            // mFragments is empty here, so this computes 0; loadViewPagerData sets the limit again
            // once pages exist.
            offscreenPageLimit = mFragments.size * 2
            mTabLayout.setupWithViewPager(this)
        }
    }

    override fun getAppBarLayoutHeight(): Float = dp2px(80).toFloat()

    private fun loadViewPagerData(list: ArrayList<EnterpriseTabBean>) {
        mTitles.clear()
        mFragments.clear()
        // Notifying while both lists are empty lets the adapter remove the old pages before the
        // new ones are added.
        mFragmentPagerAdapter.notifyDataSetChanged()
        mTitles.add(0, "全部")
        // The first page is always the "all" page. With 3 tabs from the server, the pager ends up
        // with 4 pages.
        mFragments.add(0, EnterpriseListFragment.newInstance("null", "null", true))
        list.forEach { result ->
            mTitles.add(result.typeName ?: "空标题")
            mFragments.add(
                EnterpriseListFragment.newInstance(
                    result.typeName ?: "",
                    result.parentName ?: "",
                    false
                )
            )
        }
        mFragmentPagerAdapter.notifyDataSetChanged()
        // Twice the page count keeps every page alive while swiping. For example, 4 pages give a
        // limit of 8.
        mViewPager.offscreenPageLimit = mFragments.size * 2
        mViewPager.setCurrentItem(0, false)
    }

    override fun newP() = NewEnterprisePresenter(this)

    private fun initListener() {
        mImageAdd.setDelayOnClickListener {
            navigationActivityForResult("/Business/CustomerEnterpriseCategory", CUSTOM_ENTERPRISE_CATEGORY)
        }
        mLayoutSearch.setDelayOnClickListener {
            startActivityFromSharedElementsTransition(SearchEnterpriseActivity::class.java, null, Pair(it, getString(R.string.layout_search)))
        }
        mImageBack.setDelayOnClickListener {
            finish()
        }
    }

    override fun getSuccess(data: ArrayList<EnterpriseItemBean>) {
        showContent()
        // The first success creates the horizontal layout and adapter. Later successes, such as
        // after a retry, only swap the data into the existing adapter.
        if (mNewEnterpriseRV.adapter == null) {
            mNewEnterpriseRV.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            mNewEnterpriseRV.adapter = NewEnterpriseAdapter(data).apply {
                val onItemClick = NewEnterpriseItemClickListener(this, this@EnterpriseSquareActivity)
                setDelayOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
                setEmptyView(R.layout.loding_base_empty_app,mNewEnterpriseRV)
            }
            mNewEnterpriseRV.smoothScrollToPosition(0)
        } else {
            (mNewEnterpriseRV.adapter as NewEnterpriseAdapter).apply {
                setNewData(data)
                notifyDataSetChanged()
            }
        }
        // The tab load is chained after each successful list load, so tabs are never fetched when
        // getData fails. A tab failure only shows a toast and leaves the pager as it was.
        p?.getEnterpriseTab({ result ->
            loadViewPagerData(result)
        }, { message ->
            T.showToast(message)
        })
    }

    override fun onRetry() {
        showLoading()
        p?.getData(mParam)
    }

    override fun getFail(msg: String?) {
        // The message is ignored; the retry view's onRetry restarts the whole load, including the
        // tabs.
        showRetry()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result from the category screen leaves the page unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == CUSTOM_ENTERPRISE_CATEGORY) {
            this.onRetry()
        }
    }

}
