/*
 * Search screen for enterprises and services. onCreate inflates the layout, wires the search box
 * and cancel button, and adds the default page fragment on a fresh start. When the keyboard's
 * search action fires, the keyword is saved to local recent history and the default page is
 * swapped for the results fragment. That fragment is created on the first search, and later
 * keywords are passed to the existing instance instead. newP builds the presenter, and a
 * successful load only switches the screen to its content state.
 */
package com.galmera.cloud.power.module.service.module.search.view.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.contentText
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.entity.bean.HomeSearchHistoryBean
import com.galmera.cloud.power.entity.bean.HomeSearchData
import com.galmera.cloud.power.expand.closeKeyboard
import com.galmera.cloud.power.module.service.module.basic.db.dao.HomeSearchDao
import com.galmera.cloud.power.module.service.module.search.presenter.SearchServiceEnterprisePresenter
import com.galmera.cloud.power.module.service.module.search.view.fragment.SearchEnterpriseDefaultPageFragment
import com.galmera.cloud.power.module.service.module.search.view.fragment.SearchServiceEnterpriseFragment
import com.galmera.cloud.power.service.R
import kotlinx.android.synthetic.main.service_activity_search_enterprise_and_service.*

@Route(path = "/Service/SearchEnterpriseCustomer", extras = 1000)
class SearchEnterpriseAndServiceActivity : MvpBaseActivity<SearchServiceEnterprisePresenter>(), GetContract.View<HomeSearchData> {

    /**
     * 默认搜索页面
     */
    private val defaultPageFragment: SearchEnterpriseDefaultPageFragment by lazy { createDefaultPageFragmentInit(mActivity = this) }

    /**
     * 服务及企业搜索结果页面
     */
    private var serviceFragment: SearchServiceEnterpriseFragment? = null

    override fun onRetry() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.service_activity_search_enterprise_and_service))
        initEvent()

        showContent()

        // A recreated screen gets both pages back from the fragment manager, as they were.
        serviceFragment = supportFragmentManager.findFragmentByTag("service_enterprise") as? SearchServiceEnterpriseFragment
        // Adding the page only on a fresh start keeps a second default page from being stacked
        // over one the fragment manager restores.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.mLayoutContainer, defaultPageFragment, "default_page")
            .show(defaultPageFragment)
            .commit()
    }

    private fun initEvent() {
        // After a 500 ms delay the field is made focusable and focused before the keyboard is
        // requested, since showSoftInput acts on the view that holds focus.
        Handler().postDelayed({
            mEditTextSearch.isFocusable = true
            mEditTextSearch.isFocusableInTouchMode = true
            mEditTextSearch.requestFocus()
            val inputMethodManager = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(mEditTextSearch, 0)
        }, 500)

        // Returning true consumes the search action; any other action returns false and keeps its
        // default handling.
        mEditTextSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                closeKeyboard()

                val contentText = mEditTextSearch.contentText()
                // Empty text starts no search, but whitespace-only text such as "  " passes here
                // and is checked again in searchAction.
                if (!TextUtils.isEmpty(contentText)) {
                    searchAction(keyword = contentText)
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Cancel simply finishes the activity, using the delayed click listener.
        mTextCancelBack.setDelayOnClickListener { finish() }
    }

    /**
     * 执行搜索
     */
    private fun searchAction(keyword: String) {
        // A blank keyword such as "  " is still searched but never written to recent history.
        if (keyword.trim().isNotEmpty()) {
            HomeSearchDao.saveRecentSearch(
                HomeSearchHistoryBean().apply {
                    type = -1
                    this.keyword = keyword
                }
            )
        }

        val beginTransaction = supportFragmentManager.beginTransaction()
        // The first search creates the results fragment under the "service_enterprise" tag, the
        // same tag onCreate looks up, and later searches reuse it through updateData.
        if (serviceFragment == null) {
            serviceFragment = SearchServiceEnterpriseFragment.newInstance(keyword)
            beginTransaction.add(
                R.id.mLayoutContainer,
                serviceFragment!!,
                "service_enterprise"
            ).show(serviceFragment!!)
        } else {
            serviceFragment?.updateData(keyword)
            beginTransaction.show(serviceFragment!!)
        }
        // The default page is hidden in the same transaction in both branches, so only the results
        // page stays visible.
        beginTransaction.hide(defaultPageFragment).commit()
    }

    override fun getSuccess(data: HomeSearchData) {
        // The loaded data is not used here; the call only switches the screen to its content
        // state.
        showContent()
    }

    override fun getFail(msg: String?) {
    }

    override fun newP(): SearchServiceEnterprisePresenter {
        return SearchServiceEnterprisePresenter(this)
    }


}
