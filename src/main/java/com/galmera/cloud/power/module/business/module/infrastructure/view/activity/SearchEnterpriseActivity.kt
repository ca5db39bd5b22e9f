/*
 * Hosts enterprise search. A search history fragment is shown first in the container, and a
 * keyboard search swaps in an EnterpriseListFragment for the keyword. The list fragment is created
 * on the first non-empty search and reused afterwards. While it is visible, later searches go
 * straight to its queryEnterpriseListByName. Otherwise it is shown again and the history is
 * hidden.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.contentText
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.expand.closeKeyboard
import com.galmera.cloud.power.module.business.module.infrastructure.view.fragment.EnterpriseListFragment
import com.galmera.cloud.power.module.business.module.infrastructure.view.fragment.EnterpriseSearchHistoryFragment
import kotlinx.android.synthetic.main.business_activity_search_enterprise.*

@Route(path = "/Business/SearchEnterprise")
class SearchEnterpriseActivity : TDBaseActivity() {

    private val mHistoryRecordFragment by lazy { EnterpriseSearchHistoryFragment() }
    // Stays null until the first non-empty search.
    private var mEnterpriseListFragment: EnterpriseListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_search_enterprise)
        initData()
        initEvent()
    }

    private fun initData() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.mLayoutContainer, mHistoryRecordFragment, "history_record").show(mHistoryRecordFragment).commit()
    }

    private fun initEvent() {
        // Focus and the soft keyboard are requested 500 ms after onCreate rather than immediately.
        Handler().postDelayed({
            mEditTextSearch.apply {
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                (mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(mEditTextSearch, 0)
            }
        }, 500)
        mEditTextSearch.setOnEditorActionListener { textView, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                closeKeyboard()
                val content = mEditTextSearch.contentText()
                // Empty text only closes the keyboard, but the search action is still consumed by
                // returning true.
                if (!TextUtils.isEmpty(content)) {
                    actionSearch(content)
                }
                true
            } else false
        }
        mTextCancelBack.setDelayOnClickListener {
            super.onBackPressed()
        }
    }

    private fun actionSearch(keyWord: String) {
        // The comparison with false fails when the fragment is null, so both the null case and the
        // hidden case fall through to the transaction.
        if (mEnterpriseListFragment?.isHidden == false) {
            mEnterpriseListFragment?.queryEnterpriseListByName(keyWord)
            return
        }
        supportFragmentManager.beginTransaction().apply {
            if (mEnterpriseListFragment == null) {
                // Created once with the first keyword; later keywords reach it through
                // queryEnterpriseListByName instead of a new instance.
                mEnterpriseListFragment = EnterpriseListFragment.newInstance(keyWord, isAll = true)
                add(R.id.mLayoutContainer, mEnterpriseListFragment!!, "enterprise_list").show(mEnterpriseListFragment!!)
            } else {
                show(mEnterpriseListFragment!!)
            }
        }.hide(mHistoryRecordFragment).commit()
    }

}
