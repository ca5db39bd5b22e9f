/*
 * Searches a staff list cached in shared preferences and lets the user unbind staff from the
 * enterprise, either one row at a time or as a ticked selection. Each change to the search text
 * rebuilds the matched list and a second list holding only the matches that are not super
 * managers, then trims the selection to that second list. Before unbinding, the screen asks the
 * presenter which permissions the staff hold. It picks one of two confirmation dialogs depending
 * on whether that list is empty, and posts the user ids only after the user confirms. A successful
 * post returns RESULT_OK to the caller and closes the screen.
 */
package com.galmera.cloud.power.module.business.module.management.view.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.L
import com.td.framework.utils.SPUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.param.StaffManagerPostParam
import com.galmera.cloud.power.module.business.module.management.presenter.StaffManagementSearchPresenter
import com.galmera.cloud.power.module.business.module.management.view.adapter.StaffManagementSearchAdapter
import com.galmera.cloud.power.module.business.utils.JsonUtils
import com.galmera.cloud.power.module.business.utils.SortModel
import kotlinx.android.synthetic.main.business_activity_staff_manager_search.*

class StaffManagementSearchActivity : AppMvpBaseActivity<StaffManagementSearchPresenter>(), PostContract.View,
    StaffManagementSearchAdapter.OnClickOperationListener {

    // Full list parsed from the cache in onCreate; the search never changes it, so each query
    // filters from scratch.
    var mDataList: MutableList<SortModel> = mutableListOf()
    // Every staff whose name or occupation contains the query; this is what the adapter shows.
    var mFilterDataList: MutableList<SortModel> = mutableListOf()

    // Current selection. It holds the same SortModel objects as the filtered lists, so isCheck
    // changes made through it show in the adapter. Membership checks use SortModel's equals.
    private var checkedLists: MutableList<SortModel> = mutableListOf()
    // Matches with isSuperManager == 0. Select-all ticks exactly these, and "all selected" is
    // measured against this list's size.
    private var mFilterDateListWithoutManager: MutableList<SortModel> =
        mutableListOf()
    // Created on first use with an empty list; rows arrive later through setResultList.
    private val mAdapter: StaffManagementSearchAdapter by lazy {
        StaffManagementSearchAdapter(
            this,
            arrayListOf()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_staff_manager_search))

        StatusBarUtil.setTranslucentForImageView(this, 0, mRLayout)

        StatusBarModeUtil.StatusBarLightMode(this)

        //读取缓存的员工列表
        val json = SPUtils.get(this, "StaffManagementSearchList", "") as String
        mDataList = JsonUtils().getDataList(json)
        L.d("dataList=" + mDataList.size)
        initData()
        setListener()
    }

    /**
     * 设置监听
     */
    private fun setListener() {
        // After 500 ms, makes the search box focusable, focuses it and asks the input method to
        // show the keyboard for it. requestFocus comes first because showSoftInput acts on the
        // focused view.
        Handler().postDelayed({
            mSearchKeyET.isFocusable = true
            mSearchKeyET.isFocusableInTouchMode = true
            mSearchKeyET.requestFocus()
            val inputManager = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(mSearchKeyET, 0)
        }, 500)

        mAdapter.setOnClickOperationListener(this)
        mSelectAllLL.setDelayOnClickListener {
            selectAllOrCancel()
        }

        mSubmitTV.setDelayOnClickListener {
            // Joins the selected ids with commas and no trailing separator, so ids 11, 12 and 13
            // give "11,12,13"; this single string goes to the permission query.
            val builder = StringBuilder()
            checkedLists.forEachIndexed { index, sortModel ->
                if (index == checkedLists.size - 1) {
                    builder.append(sortModel.userId)
                } else {
                    builder.append(sortModel.userId).append(",")
                }
            }
            getPermissionMul(builder.toString())
        }
    }

    /**
     * 批量请求岗位权限
     */
    private fun getPermissionMul(ids: String) {
        showLoadingDialog("", false)
        // A null bean or an empty functions list leads to the plain dialog; otherwise the
        // permission names are passed on. The error callback shows the message as a toast and
        // closes the loading dialog.
        p?.getPermissionObservable(ids, { permissionBean ->
            val functions = permissionBean?.functions
            if (functions != null && functions.isNotEmpty()) {
                showRemindDialogMul(functions)
                return@getPermissionObservable
            }
            showRemindDialogMul()
        }, {
            showToast(it)
            dismissDialog()
        })
    }

    /**
     * 展示批量解绑弹窗 -- 有解绑权限的情况
     */
    private fun showRemindDialogMul(functions: java.util.ArrayList<String>) {
        // Wraps each name in double quotes and joins them with 、, so names A and B give "A"、"B".
        val builder = StringBuilder()
        functions.forEachIndexed { index, s ->
            if (index == functions.size - 1) {
                builder.append("\"").append(s).append("\"")
            } else {
                builder.append("\"").append(s).append("\"").append("、")
            }
        }

        // With one staff selected, the dialog names that staff. If the selection count equals the
        // number of selectable matches, the "unbind all" wording is used; otherwise the count is
        // shown. Only sizes are compared here.
        val messageStr: String = if (checkedLists.size == 1) {
            "请确认是否解绑“${checkedLists[0].realName}”？解绑后，${builder}权限将没有其他管理者"
        } else if (mFilterDateListWithoutManager.size == checkedLists.size) {
            "请确认是否全部解绑？解绑后，${builder}权限将没有其他管理者"
        } else {
            "请确认是否从企业中解绑选中的${checkedLists.size}人？解绑后，${builder}权限将没有其他管理者"
        }
        val title: String = if (checkedLists.size == 1) {
            "解绑提示"
        } else {
            "批量解绑提示"
        }

        // The confirm callback builds the id list from checkedLists as it is when 确定 is tapped,
        // not as it was when the dialog opened; cancel does nothing.
        showConfirmDialog(
            title,
            messageStr,
            "确定",
            "取消",
            {
                val list = arrayListOf<String>()
                checkedLists.forEach { sortModel ->
                    list.add(sortModel.userId)
                }
                val param = StaffManagerPostParam(list)
                showLoadingDialog("", true)
                p?.postData(param)
            },
            {}
        )
    }

    /**
     * 展示批量解绑弹窗 -- 没有解绑权限的情况
     */
    private fun showRemindDialogMul() {

        // Same three-way choice of wording as the variant with permission names, but without the
        // warning about permissions left with no other manager.
        val messageStr: String = if (checkedLists.size == 1) {
            "请确认是否解绑“${checkedLists[0].realName}”,解绑后将解除该员工的企业认证"
        } else if (mFilterDateListWithoutManager.size == checkedLists.size) {
            "请确认是否解绑全部员工？"
        } else {
            "请确认是否从企业中解绑选中的${checkedLists.size}人？"
        }
        val title: String = if (checkedLists.size == 1) {
            "解绑提示"
        } else {
            "批量解绑提示"
        }

        showConfirmDialog(
            title,
            messageStr,
            "确定",
            "取消",
            {
                val list = arrayListOf<String>()
                checkedLists.forEach { sortModel ->
                    list.add(sortModel.userId)
                }
                val param = StaffManagerPostParam(list)
                showLoadingDialog("", true)
                p?.postData(param)
            },
            {}
        )
    }

    /**
     * 删除
     */
    override fun onClickDeleteListener(item: SortModel) {
        // Deleting a row bypasses the selection: only this staff's id is queried and posted, and
        // checkedLists is left unchanged.
        val userId = item.userId
        val realName = item.realName
        getPermissionSingle(userId, realName)
    }

    /**
     * 查询岗位权限信息
     */
    private fun getPermissionSingle(ids: String, realName: String) {
        showLoadingDialog("", false)
        p?.getPermissionObservable(ids, { permissionBean ->
            val functions = permissionBean?.functions
            if (functions != null && functions.isNotEmpty()) {
                showRemindDialogSingle(ids, realName, functions)
                return@getPermissionObservable
            }
            showRemindDialogSingle(ids, realName)
        }, {
            showToast(it)
            dismissDialog()
        })
    }

    /**
     * 展示单删的弹窗 -- 没有解绑权限的情况
     */
    private fun showRemindDialogSingle(ids: String, realName: String) {
        val messageStr = "请确认是否解绑$realName， 解绑后将解除该员工的企业认证"
        showConfirmDialog(
            "解绑提示",
            messageStr,
            "确定",
            "取消",
            {
                val list = arrayListOf<String>()
                list.add(ids)
                val param = StaffManagerPostParam(list)
                showLoadingDialog("", true)
                p?.postData(param)
            },
            {}
        )
    }

    /**
     * 展示单删的弹窗 -- 有解绑权限的情况
     */
    private fun showRemindDialogSingle(ids: String, realName: String, functions: java.util.ArrayList<String>) {

        // Same quoting and 、 joining as the bulk dialog, e.g. names A and B give "A"、"B".
        val builder = StringBuilder()
        functions.forEachIndexed { index, s ->
            if (index == functions.size - 1) {
                builder.append("\"").append(s).append("\"")
            } else {
                builder.append("\"").append(s).append("\"").append("、")
            }
        }
        val messageStr = "请确认是否解绑$realName， 解绑后，${builder}权限将没有其他管理者"
        showConfirmDialog(
            "解绑提示",
            messageStr,
            "确定",
            "取消",
            {
                val list = arrayListOf<String>()
                list.add(ids)
                val param = StaffManagerPostParam(list)
                showLoadingDialog("", true)
                p?.postData(param)
            },
            {}
        )
    }

    override fun onClickSelectListener(checkBox: CheckBox, isChecked: Boolean, item: SortModel, position: Int) {
        // The contains guards keep the selection free of duplicates and make unchecking an
        // unselected item a no-op. Afterwards the select-all box is recomputed from sizes, and the
        // bottom bar shows only while something is selected.
        if (isChecked) {
            if (!checkedLists.contains(item)) {
                checkedLists.add(item)
            }
        } else {
            if (checkedLists.contains(item)) {
                checkedLists.remove(item)
            }
        }
        mAllCB.isChecked = isAllSelected()
        setCheckNumTV()
        mBottomLL.visibilityOrGone(checkedLists.size > 0)
    }

    private fun isAllSelected(): Boolean {
        // True only for a non-empty selection whose size matches the selectable matches, so an
        // empty result never counts as all selected.
        return checkedLists.size > 0 && mFilterDateListWithoutManager.size == checkedLists.size
    }

    private fun selectAllOrCancel() {
        // The checkbox state read before toggling decides the direction: unchecked selects every
        // non-manager match, checked clears them. The selection is emptied first in both cases, so
        // select-all rebuilds it without duplicates.
        val isSelectAll = mAllCB.isChecked
        mAllCB.isChecked = !isSelectAll
        checkedLists.clear()
        if (!isSelectAll) {
            mFilterDateListWithoutManager.forEach { sortModel ->
                sortModel.isCheck = true
                checkedLists.add(sortModel)
            }
            mBottomLL.visibilityOrGone(checkedLists.size > 0)
        } else {
            mBottomLL.visibilityOrGone(false)
            // Clears isCheck only on the current non-manager matches.
            mFilterDateListWithoutManager.forEach { item ->
                item.isCheck = false
            }
        }
        setCheckNumTV()
        // The adapter is refreshed because isCheck was changed directly on the models.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 设置选中个数
     */
    private fun setCheckNumTV() {
        // Formats the count into the string resource, then colours the characters at indices 4 and
        // 5 (end index 6 is exclusive). The formatted text must be at least six characters long,
        // or setSpan throws.
        val str = getString(R.string.business_staff_select_count, checkedLists.size)
        val spannableString = SpannableString(str)
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.mainColor))
        spannableString.setSpan(foregroundColorSpan, 4, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        mCheckNumbTV.text = spannableString
    }

    private fun initData() {
        // The list is set up only when the synthetic view reference is non-null.
        mSearchRV?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = mAdapter
        }

        // Cancel closes the screen without setting a result.
        mCancelTV.setOnClickListener {
            finish()
        }

        mSearchKeyET.hint = "请输入搜索员工名称/职位名称"
        mSearchKeyET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

                L.d("afterTextChanged  getData:::$s")
                //按姓名或职位过滤
                mFilterDataList.clear()
                // Both result lists are cleared and rebuilt from mDataList on every change, so
                // deleting characters widens the results again.
                mFilterDateListWithoutManager.clear()
                // An empty query adds nothing. Name is tested before occupation in an else-if, so
                // a staff matching both is added only once. contains is case-sensitive, and a null
                // name or occupation never matches.
                mDataList.forEach { sortModel ->
                    if (!TextUtils.isEmpty(s.toString()) && sortModel.realName?.contains(
                            s.toString(),
                            false
                        ) == true
                    ) {
                        mFilterDataList.add(sortModel)
                        if (sortModel.isSuperManager == 0) {
                            mFilterDateListWithoutManager.add(sortModel)
                        }
                    } else if (!TextUtils.isEmpty(s.toString()) && sortModel.occupation?.contains(
                            s.toString(),
                            false
                        ) == true
                    ) {
                        mFilterDataList.add(sortModel)
                        if (sortModel.isSuperManager == 0) {
                            mFilterDateListWithoutManager.add(sortModel)
                        }
                    }
                }
                // Staff the new search no longer shows leave the selection.
                checkedLists.filterNot { mFilterDateListWithoutManager.contains(it) }.forEach { it.isCheck = false; checkedLists.remove(it) }
                // After pruning, the select-all box, the counter and the bottom bar are refreshed
                // from the new selection.
                mAllCB.isChecked = isAllSelected()
                setCheckNumTV()
                mBottomLL.visibilityOrGone(checkedLists.size > 0)
                // With no matches the list is hidden and the adapter keeps its old rows; otherwise
                // the adapter receives the matches together with the query text.
                if (mFilterDataList.isEmpty()) {
                    mSearchRV.visibility = View.GONE
                } else {
                    mSearchRV.visibility = View.VISIBLE
                    mAdapter.setResultList(
                        mFilterDataList,
                        s.toString()
                    )
                }
                when {
                    // With an empty query and no matches, neither branch runs, so the empty
                    // picture keeps whatever visibility it already had.
                    mFilterDataList.isEmpty() && s.toString().isNotEmpty() -> {
                        mEmptyPic.visibility = View.VISIBLE
                    }
                    mFilterDataList.isNotEmpty() -> {
                        mEmptyPic.visibility = View.GONE
                    }
                }

            }
        })

    }

    // The presenter gets this activity as its view; calls made through p are skipped while it is
    // null.
    override fun newP(): StaffManagementSearchPresenter {
        return StaffManagementSearchPresenter(this)
    }

    // RESULT_OK tells the calling screen that an unbind went through before this one finishes.
    override fun postSuccess() {
        showContent()
        showToast("操作成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    // Closes the loading dialog and shows the server message, or a default text when it is null.
    // The selection and results stay in place so the user can retry.
    override fun postFail(msg: String?) {
        dismissDialog()
        showToast(msg ?: "提交数据失败")
    }
}
