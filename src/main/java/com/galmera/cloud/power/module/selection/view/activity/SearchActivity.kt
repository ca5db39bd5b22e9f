/*
 * Runs a search screen that keeps a default page and a result list in mLayoutContainer, showing
 * one at a time. Searching creates or reuses the result fragment, hides the default page and moves
 * the query to the front of a per-user history in SPUtils. Emptying the field reverses the swap
 * and calls loadHistory. Both fragments are tagged, so a recreated activity reuses the restored
 * instances.
 */
package com.galmera.cloud.power.module.selection.view.activity

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.annotation.RequiresApi
import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.base.view.TDBaseActivity
import com.td.framework.expand.contentText
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.expand.closeKeyboard
import com.galmera.cloud.power.module.selection.view.fragment.SearchDefaultPageFragment
import com.galmera.cloud.power.module.selection.view.fragment.SearchResultFragment
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.power.utils.StatusBarUtils
import com.galmera.cloud.utils.JsonUtils
import kotlinx.android.synthetic.main.selection_activity_search.*

@Route(path = "/StrictSelection/Search", extras = 1000)
class SearchActivity : TDBaseActivity() {

    // Looked up by tag first, so a fragment restored by the manager is reused; a new one is built
    // only when none exists.
    private val mDefaultPageFragment: SearchDefaultPageFragment by lazy {
        supportFragmentManager.findFragmentByTag("default_page") as? SearchDefaultPageFragment ?: SearchDefaultPageFragment()
    }
    private var mResultListFragment: SearchResultFragment? = null

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.selection_activity_search)
        StatusBarUtils.setStatusBarBackground(this, true)
        initEvent()
        // A recreated screen gets both pages back from the fragment manager, as they were.
        mResultListFragment = supportFragmentManager.findFragmentByTag("search_result") as? SearchResultFragment
        // Only a fresh start adds the default page; after recreation it is already in the
        // container, and adding it again would stack a second copy.
        if (savedInstanceState == null) initData()
    }

    private fun initData() {
        supportFragmentManager.beginTransaction()
            .add(R.id.mLayoutContainer, mDefaultPageFragment, "default_page")
            .show(mDefaultPageFragment)
            .commit()
    }

    private fun initEvent() {
        // Runs on the main thread 500 ms after onCreate, making the field focusable, focusing it
        // and asking for the soft keyboard.
        Handler().postDelayed(
            {
                mEditTextSearch.isFocusable = true
                mEditTextSearch.isFocusableInTouchMode = true
                mEditTextSearch.requestFocus()
                (mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .showSoftInput(mEditTextSearch, 0)
            },
            500
        )
        // Returns true only for the search action, consuming it; any other action returns false,
        // so default handling still runs.
        mEditTextSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 搜索按键 action
                closeKeyboard()
                gotoSearch(mEditTextSearch.contentText())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        mTextCancelBack.setDelayOnClickListener { onBackPressed() }

        mEditTextSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable does not equal 0, so only a field that has become empty resets
                // the page.
                if (s?.length == 0) {
                    L.e("afterTextChanged...")
                    showDefaultPageFragment()
                }
            }
        })
    }

    fun showDefaultPageFragment() {
        supportFragmentManager.beginTransaction().apply {
            // Before the first search there is no result fragment, so nothing is committed and the
            // default page stays as it is.
            if (mResultListFragment != null) {
                show(mDefaultPageFragment)
                hide(mResultListFragment!!)
                    .commit()
                mDefaultPageFragment.loadHistory()
            }
        }
    }

    // An empty query changes no fragment and saves nothing. Either way, an empty field is then
    // filled with content; with content "abc" the watcher sees length 3 and the results stay
    // shown.
    fun gotoSearch(content: String) {
        if (!TextUtils.isEmpty(content)) {
            supportFragmentManager.beginTransaction().run {
                if (mResultListFragment == null) {
                    mResultListFragment = SearchResultFragment.newInstance(content)
                    add(R.id.mLayoutContainer, mResultListFragment!!, "search_result")
                        .show(mResultListFragment!!)
                } else {
                    // A reused result fragment gets the new key instead of being replaced.
                    mResultListFragment?.setSearchKey(content)
                    show(mResultListFragment!!)
                }
                hide(mDefaultPageFragment)
                    .commit()

                saveHistory(content)
            }
        }
        if (TextUtils.isEmpty(mEditTextSearch.text)) {
            mEditTextSearch.setText(content)
        }
    }

    /**
     * 保存搜索历史
     */
    private fun saveHistory(contentStr: String) {
        var contentStr = contentStr
        //如果contentStr包含空格,就替换为%%%%
        if (contentStr.contains(" ")) {
            // A query such as "red shoes" is stored as "red%%%%shoes".
            contentStr = contentStr.replace(" ", "%%%%")
        }
        // Without token info the key ends in an empty name, so every search made without it shares
        // one history key.
        val userName = TokenHelper.getTokenInfo()?.loginName ?: ""
        val historyStr = SPUtils[
                this,
                "selection_search_history_" + userName,
                ""
        ] as String
        // A repeated query is removed first, so it moves to the front instead of appearing twice.
        val list = JsonUtils().getDataList(historyStr)
        // 如果已经包含了要添加的数据， 则删掉，后面添加的时候再添加到集合的第一位
        if (list.contains(contentStr)) {
            list.remove(contentStr)
        }
        // 添加到第一位
        list.add(0, contentStr)
        // 判断如果个数大于10, 删掉最后一位
        if (list.size > 10) {
            // One item is added per call, so a stored list of 10 grows to 11 and drops its oldest
            // entry, leaving 10.
            list.removeAt(list.size - 1)
        }

        SPUtils.put(this, "selection_search_history_" + userName, list)
    }
}
