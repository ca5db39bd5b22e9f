/*
 * A search screen for staff permissions that filters a list loaded once and lets the user open
 * permissions for one row or for a selected group. The base class loads data into allDatas through
 * refreshSuccess, then every edit of the search box sends allDatas and the typed text to the
 * presenter, and filterSuccess puts the result into mDatas and the adapter. checkedLists holds the
 * selected beans, and isCheck on each bean mirrors it; every selection method also resets the
 * header checkbox, the count text and the bottom bar. Both submit paths end in openPermission,
 * which writes ids into the shared mParam before the presenter call, and a successful call clears
 * the selection and closes with RESULT_OK.
 */
package com.galmera.cloud.power.module.business.module.permission.view.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.OpenPermissionBean
import com.galmera.cloud.power.entity.param.OpenPermissionParam
import com.galmera.cloud.power.module.business.module.permission.presenter.OpenPermissionSearchPresenter
import com.galmera.cloud.power.module.business.module.permission.view.adapter.OpenPermissionSearchAdapter
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout
import kotlinx.android.synthetic.main.business_activity_open_permission_search.*

/**
 *<pre>
 *     desc   : 开启权限搜索
 *</pre>
 */
class OpenPermissionSearchActivity: MvpLoadListDataBaseActivity<OpenPermissionSearchPresenter, OpenPermissionBean>() {

    // Full list from the last refresh, used as the source of every filter; it stays null until
    // refreshSuccess runs.
    private var allDatas: MutableList<OpenPermissionBean>? = null

    // Rows chosen for the batch submit; contains and remove go by the bean's equals, so a bean is
    // added only once.
    private var checkedLists: MutableList<OpenPermissionBean> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_open_permission_search))
        initListener()
    }

    override fun getListEmptyLayoutId(): Int {
        return R.layout.activity_empty
    }

    private fun initListener() {
        // Waits 500 ms before focusing the search box and showing the soft keyboard.
        Handler().postDelayed(Runnable {
            mEditTextSearch.isFocusable = true
            mEditTextSearch.isFocusableInTouchMode = true
            mEditTextSearch.requestFocus()
            val inputManager = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(mEditTextSearch, 0)
        }, 500)

        goneLoadMoreEnd()
        mTextCancelBack.setDelayOnClickListener {
            finish()
        }
        mSelectAllLL.setDelayOnClickListener {
            selectAllOrCancel()
        }
        mSubmitTV.setDelayOnClickListener {
            showRemindDialog()
        }

        mEditTextSearch.setOnEditorActionListener(object :TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, action: Int, keyEvent: KeyEvent?): Boolean {
                if(action == EditorInfo.IME_ACTION_SEARCH) {
                    L.d("afterTextChanged  getData:::${view.text}")
                }
                // Returning true consumes every editor action; the search key only logs, because
                // filtering already runs on each text change.
                return true
            }
        })

        mEditTextSearch.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including the reset to an empty string in commitDataSuccess.
                filter(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    // An empty selection never counts as all, even when the filtered list is also empty; rows of
    // super managers can't be selected and don't count.
    private fun isAllSelected(): Boolean {
        return checkedLists.isNotEmpty() &&  mDatas.count { it.isSuperManager == 0 } == checkedLists.size
    }

    // Flips the header checkbox and rebuilds checkedLists from scratch. Rows where
    // isSuperManager() is not 0 are never selected.
    private fun selectAllOrCancel() {
        // selectFlag is the state before the tap: if it was false, the box becomes checked and
        // every selectable row is added; if true, all rows are cleared.
        val selectFlag = mAllCB.isChecked
        mAllCB.isChecked = !selectFlag
        checkedLists.clear()
        if(!selectFlag) {
            mDatas.filter {
                it.isSuperManager == 0
            }.forEach {
                it.isCheck = true
                checkedLists.add(it)
            }
            // With only super managers shown, nothing is added, so the bottom bar stays hidden
            // while the box is checked.
            mBottomLL.visibilityOrGone(checkedLists.size > 0)
        } else {
            mBottomLL.visibilityOrGone(false)
            mDatas.forEach {
                it.isCheck = false
            }
        }
        setCheckNumTV()
        mAdapter?.notifyDataSetChanged()
    }

    private fun setCheckNumTV() {
        // Fills the selection count into the string resource, e.g. 3 selected rows.
        val bottomHint = getString(R.string.business_staff_select_count, checkedLists.size)
        val spannableString = SpannableString(bottomHint)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.mainColor))
        // Colors the characters at index 4 and 5 of the formatted text; which characters those are
        // depends on the string resource.
        spannableString.setSpan(colorSpan, 4, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        mCheckNumbTV.text = spannableString
    }

    private fun showRemindDialog(vararg name: String) {
        showConfirmDialog("开启权限", "请确认是否开启选中的${checkedLists.size}个员工的权限？",
            "确定", "取消", { _ ->
            val array = ArrayList<String>()
            // Sends the ids of every selected row in one request, in selection order.
            checkedLists.forEach {
                array.add(it.id)
            }
            openPermission(array.toTypedArray())
        })
    }

    // Shows a filter result, drops any selection that left the result and refreshes the checkbox,
    // count and bottom bar.
    private fun filterSuccess(datas: List<OpenPermissionBean>, searchKey: String) {
        showContent()
        mDatas.clear()
        mDatas.addAll(datas)
        // Rows the new search no longer shows leave the selection.
        checkedLists.filterNot { datas.contains(it) }.forEach { it.isCheck = false; checkedLists.remove(it) }
        // After rows leave, the remaining selection can match all selectable rows, so the header
        // box is recomputed, not kept.
        mAllCB.isChecked = isAllSelected()
        setCheckNumTV()
        mBottomLL.visibilityOrGone(checkedLists.size > 0)
        (mAdapter as? OpenPermissionSearchAdapter)?.searchResult(datas, searchKey)
        // The empty picture shows only when the filter returned no rows.
        if (datas.isNotEmpty()) {
            findViewById<View>(R.id.mEmptyPic).visibility = View.GONE
        } else {
            findViewById<View>(R.id.mEmptyPic).visibility = View.VISIBLE
        }
    }

    private fun filter(searchKey: String?) {
        // Before the first load has answered there is nothing to filter yet.
        p?.filterData(allDatas ?: return, searchKey ?: "") {
            filterSuccess(it, searchKey!!)
        }
    }

    override fun refreshSuccess(datas: List<OpenPermissionBean>) {
        // The cast assumes the base class delivers a mutable list; the list is kept whole for
        // later filters.
        allDatas = datas as MutableList<OpenPermissionBean>
        // The adapter is emptied here, so nothing shows after a refresh until filter delivers a
        // result.
        mAdapter?.setNewData(null)
        (getSwipeRefreshLayout() as? RefreshLayout)?.isRefreshing = false
        showContent()
    }

    override fun newP(): OpenPermissionSearchPresenter? {
        return OpenPermissionSearchPresenter(this)
    }

    override fun getSwipeRefreshLayout(): View? {
        return mOpenPermissionSearchRl
    }

    override fun getAdapter(): BaseQuickAdapter<OpenPermissionBean, *>? {
        return OpenPermissionSearchAdapter(mDatas).apply {
            setDelayOnItemChildClickListener { _, view, position ->
                onRecyclerViewItemChildClick(view, position, mDatas[position])
            }
        }
    }

    override fun getRecyclerView(): RecyclerView? {
        return mOpenPermissionSearchRv
    }

    override fun getParam(): BaseParamsInfo {
        // Passes the intent extra to the request, or an empty string when the extra is absent.
        return OpenPermissionParam(intent.getStringExtra("intent_data_key") ?: "")
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: OpenPermissionBean) {
        when(view.id) {
            R.id.mOpenTV -> {
                // If the tapped row is in the selection, it is toggled out first; the single open
                // then uses the id stored in the button's tag.
                if (checkedLists.isNotEmpty() && mDatas[position].isCheck) {
                    selectOrCancel(position)
                }
                val text = String.format("请确认是否开启%s的权限？", data.realName)
                showConfirmDialog("开启权限", text, "确定", "取消", { _ ->
                    openPermission(arrayOf(view.tag as String))
                })
            }
            R.id.mSelectAllLL -> {
                selectOrCancel(position)
            }
        }
    }

    // Toggles one row and keeps checkedLists, the header box, the count and the bottom bar in step
    // with it.
    private fun selectOrCancel(position: Int) {
        val bean = mDatas[position]
        bean.isCheck = !bean.isCheck
        mAdapter?.notifyDataSetChanged()
        if(bean.isCheck) {
            if(!checkedLists.contains(bean)) {
                checkedLists.add(bean)
            }
        } else {
            if(checkedLists.contains(bean)){
                checkedLists.remove(bean)
            }
        }
        // For example, with 3 selectable rows and 3 selected the header box is checked; with 2 it
        // is not.
        mAllCB.isChecked = isAllSelected()
        setCheckNumTV()
        // Closes the row's swipe menu, if that row's view is currently bound, after the choice.
        mBottomLL.visibilityOrGone(checkedLists.size > 0)
        (mAdapter?.getViewByPosition(mOpenPermissionSearchRv, position, R.id.mSlideMenuLl) as? SwipeMenuLayout)?.smoothClose()
    }

    // Stores the ids on the shared mParam, then the presenter reports success or failure through
    // the two callbacks.
    private fun openPermission(userIds: Array<String>) {
        (mParam as OpenPermissionParam).ids = userIds
        p?.addEnterPriseUserPermission(mParam as OpenPermissionParam, {
            commitDataSuccess()
        }) {
            commitDataFail()
        }
    }

    // Setting the box to checked first makes selectAllOrCancel take its clearing branch, so every
    // row is unchecked and the bar is hidden.
    private fun hintBottomBar() {
        mAllCB.isChecked = true
        selectAllOrCancel()
    }

    override fun commitDataSuccess() {
        super.commitDataSuccess()
        T.showToast("权限开启成功")
        hintBottomBar()
        // Clearing the text runs filter again before setResult and finish close the screen.
        mEditTextSearch.setText("")
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun commitDataFail() {
        super.commitDataFail()
        T.showToast("权限开启失败")
    }
}
