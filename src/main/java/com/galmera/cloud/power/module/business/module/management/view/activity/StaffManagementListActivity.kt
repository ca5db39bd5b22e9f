/*
 * Shows an enterprise's staff list and lets the user check staff and unbind them from the
 * enterprise, one at a time or in a batch. onCreate calls onRetry, which asks the presenter for
 * the list. getDataSuccess caches the response, rebuilds the working lists and calls initData.
 * initData sorts the list, builds the letter index bar, creates the adapter and wires the
 * listeners. Every unbind first asks the presenter for the selected users' functions, shows a
 * confirmation whose wording depends on that answer, then posts the user ids. A successful post,
 * or an OK result from the search screen, reloads everything through onRetry.
 */
package com.galmera.cloud.power.module.business.module.management.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.SPUtils
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.param.EnterpriseMailListParam
import com.galmera.cloud.power.entity.param.StaffManagerPostParam
import com.galmera.cloud.power.module.business.module.management.presenter.StaffManagementPresenter
import com.galmera.cloud.power.module.business.module.management.view.adapter.StaffManagementAdapter
import com.galmera.cloud.power.module.business.utils.PinyinComparator
import com.galmera.cloud.power.module.business.utils.SortModel
import kotlinx.android.synthetic.main.business_activity_staff_management.*

/**
 * <b>Description:</b><br>
 *
 * 员工管理
 */
@Route(path = "/Business/StaffManagementListActivity", name = "员工管理")
class StaffManagementListActivity :
    AppMvpBaseActivity<StaffManagementPresenter>(),
    PostAndGetContract.View<List<SortModel>>,
    StaffManagementAdapter.OnClickOperationListener {

    // Read lazily from the "intent_data_key" extra, falling back to a fixed literal when the extra
    // is absent. It is first read through mParam in onRetry, after the intent is available.
    private val enterpriseId by lazy {
        intent.getStringExtra("intent_data_key") ?: "594945270882635776"
    }

    private var mAdapter: StaffManagementAdapter? = null

    // Holds the rows from the last load. initData sorts it in place and flags the first row of
    // each letter as a header.
    var mDataList: MutableList<SortModel> = mutableListOf()

    // Built once from enterpriseId and reused for every reload.
    private val mParam by lazy { EnterpriseMailListParam(enterpriseId) }
    private var mComparator = PinyinComparator()

    //已勾选用户集合
    private var checkedLists = mutableListOf<SortModel>()

    //无管理员权限用户集合
    private var mDateListWithoutManager = mutableListOf<SortModel>()

    // Loading starts at once; the adapter and click listeners exist only after the first
    // successful load.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_staff_management))
        onRetry()
    }

    private fun setListeners() {
        mSearchKeyTV.setDelayOnClickListener {
            // Request code 10 is the one onActivityResult checks before reloading.
            AnkoInternals.internalStartActivityForResult(this, StaffManagementSearchActivity::class.java, 10, arrayOf())
            JumpAnimUtils.jumpTo(this)
        }
        // mAdapter is non-null here because initData calls setRecyclerView before setListeners.
        mAdapter?.setOnClickOperationListener(this)
        //全选/取消全选
        mSelectAllLL.setDelayOnClickListener {
            selectAllOrCancel()
        }

        //批量解绑
        mSubmitTV.setDelayOnClickListener {
            // Joins the checked user ids with commas, e.g. ids a, b, c give "a,b,c". An empty
            // selection gives an empty string.
            val sBuilder = StringBuilder()
            for ((i, v) in checkedLists.withIndex()) {
                if (i == checkedLists.size - 1) {
                    sBuilder.append(v.userId)
                } else {
                    sBuilder.append(v.userId).append(",")
                }
            }
            getPermissionMul(sBuilder.toString())
        }
    }

    /**
     * 批量删除时 获取权限列表
     */
    private fun getPermissionMul(ids: String) {
        // Shown as non-cancelable; the failure callback below dismisses it after toasting the
        // message.
        showLoadingDialog("", false)
        p?.apply {
            getPermissionObservable(ids, {
                //有管理员权限
                if (it != null) {
                    // A non-empty functions list selects the dialog that names the permissions
                    // left without another manager. Both null and empty fall back to the plain
                    // dialog.
                    if (it.functions != null && it.functions!!.size > 0) {
                        showRemindDialogMul(it.functions!!)
                    } else {
                        showRemindDialogMul()
                    }
                } else {
                    //无管理员权限
                    showRemindDialogMul()
                }
            }) {
                showToast(it)
                dismissDialog()
            }
        }
    }

    // Quotes each function name and joins them with 、, e.g. [A, B] gives "A"、"B".
    private fun showRemindDialogMul(list: ArrayList<String>) {
        val sbuilder = StringBuilder()
        list.forEachIndexed { index, s ->
            if (index == list.size - 1) {
                sbuilder.append("\"").append(s).append("\"")
            } else {
                sbuilder.append("\"").append(s).append("\"").append("、")
            }
        }

        // The one-user case is tested first, so a single checked user is always named, even when
        // they are the only eligible user. Otherwise "unbind all" wording is used when the
        // selection count equals the eligible count. Any other selection states the number of
        // people.
        val msg = when {
            checkedLists.size == 1 -> {
                "请确认是否解绑“${checkedLists[0].realName}”？解绑后，${sbuilder}权限将没有其他管理者"
            }
            mDateListWithoutManager.size == checkedLists.size -> {
                "请确认是否全部解绑？解绑后，${sbuilder}权限将没有其他管理者"
            }
            else -> {
                "请确认是否从企业中解绑选中的${checkedLists.size}人？解绑后，${sbuilder}权限将没有其他管理者"
            }
        }

        val title = if (checkedLists.size == 1) "解绑提示" else "批量解绑提示"
        // Confirming posts every checked user id in one request. Cancelling redraws the adapter.
        showConfirmDialog(title, msg, "确定", "取消", {
            val list = arrayListOf<String>()
            checkedLists.forEach {
                list.add(it.userId)
            }
            val param = StaffManagerPostParam(list)
            showLoadingDialog("", true)
            p?.postData(param)
        }) {
            mAdapter?.notifyDataSetChanged()
        }
    }

    private fun showRemindDialogMul() {
        val msg = when {
            checkedLists.size == 1 -> {
                "请确认是否解绑“${checkedLists[0].realName}”,解绑后将解除该员工的企业认证"
            }
            mDateListWithoutManager.size == checkedLists.size -> {
                "请确认是否解绑全部员工？"
            }
            else -> {
                "请确认是否从企业中解绑选中的${checkedLists.size}人？"
            }
        }

        val title = if (checkedLists.size == 1) "解绑提示" else "批量解绑提示"

        showConfirmDialog(title, msg, "确定", "取消", {
            val list = arrayListOf<String>()
            checkedLists.forEach {
                list.add(it.userId)
            }
            val param = StaffManagerPostParam(list)
            showLoadingDialog("", true)
            p?.postData(param)
        }) {
            mAdapter?.notifyDataSetChanged()
        }
    }

    // Called after each successful load. It sorts with the pinyin comparator, then feeds the index
    // bar one entry per distinct letter in sorted order.
    private fun initData() {
        mDataList.sortWith(mComparator)
        mIndexView?.apply {
            this.setLayoutPattern(2)

            val dataList: MutableList<String> = mutableListOf()
            mDataList.forEach {
                val letter = it.letter
                // E.g. sorted letters A, A, B give the index [A, B], and rows 0 and 2 get
                // isHeadStart.
                if (!dataList.contains(letter)) {
                    dataList.add(letter)
                    it.isHeadStart = true
                }
            }
            this.setDataList(dataList)
            this.setOnSelectedTextChangeListener { t, event ->
                mIndexTextView.visibility = if (event.action != MotionEvent.ACTION_UP) {
                    View.VISIBLE
                } else View.GONE

                mIndexTextView.text = t

                val findIndexPosition = findIndexPosition(t)
                // -1 means no header matched, so the list does not scroll.
                if (findIndexPosition >= 0) {
                    val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
                    // Offset 0 puts the matching header row at the top of the list.
                    layoutManager.scrollToPositionWithOffset(findIndexPosition, 0)
                }
            }
        }

        //---------RecyclerView-----------
        setRecyclerView()

        setListeners()
    }


    private fun findIndexPosition(target: String): Int {

        for (index in 0 until mDataList.size) {
            val employee = mDataList[index]
            // contains() is used, not equality, so any header whose letter contains target matches.
            // The first one in list order wins.
            if (employee.isHeadStart && employee.letter.contains(target)) {
                return index
            }
        }
        return -1
    }

    // Creates a fresh adapter on every call, so each reload replaces the previous one.
    private fun setRecyclerView() {
        mAdapter = StaffManagementAdapter(this)

        val layoutManager = LinearLayoutManager(this)

        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.adapter = mAdapter

    }

    /**
     * 单个删除
     */
    override fun onClickDeleteListener(item: SortModel) {
        // Only rows with isSuperManager == 0 can be unbound; taps on other rows do nothing.
        if (item.isSuperManager == 0) {
            // A row with an empty name shows a toast instead of starting the permission check.
            if (!TextUtils.isEmpty(item.realName)) {
                getPermissionSingle(item.userId, item.realName)
            } else {
                showToast("姓名不能为空")
            }
        }
    }

    /**
     * 单个删除 判断该员工是否有其他权限
     */
    private fun getPermissionSingle(ids: String, realName: String) {
        // Same flow as the batch path but for a single id; failure toasts and dismisses the
        // non-cancelable loader.
        showLoadingDialog("", false)
        p?.apply {
            getPermissionObservable(ids, {
                //有管理员权限
                if (it != null) {
                    if (it.functions != null && it.functions!!.size > 0) {
                        showRemindDialogSingle(ids, realName, it.functions!!)
                    } else {
                        showRemindDialogSingle(ids, realName)
                    }
                } else {
                    //无管理员权限
                    showRemindDialogSingle(ids, realName)
                }
            }) {
                showToast(it)
                dismissDialog()
            }
        }
    }

    private fun showRemindDialogSingle(ids: String, realName: String) {
        // Uses the plain wording without permissions, as chosen when the user has no functions.
        val msg = "请确认是否解绑${"\"" + realName + "\""}， 解绑后将解除该员工的企业认证"
        val title = "解绑提示"
        showConfirmDialog(title, msg, "确定", "取消", {
            val list = arrayListOf<String>()
            list.add(ids)
            val param = StaffManagerPostParam(list)
            showLoadingDialog("", true)
            p?.postData(param)
        }) {
            mAdapter?.notifyDataSetChanged()
        }

    }

    // Overload used when the user holds functions; those names are quoted and joined with 、 into
    // the message.
    private fun showRemindDialogSingle(ids: String, realName: String, list: ArrayList<String>) {
        val sbuilder = StringBuilder()
        list.forEachIndexed { index, s ->
            if (index == list.size - 1) {
                sbuilder.append("\"").append(s).append("\"")
            } else {
                sbuilder.append("\"").append(s).append("\"").append("、")
            }
        }

        val msg = "请确认是否解绑${"\"" + realName + "\""}， 解绑后，${sbuilder}权限将没有其他管理者"
        val title = "解绑提示"
        showConfirmDialog(title, msg, "确定", "取消", {
            val list = arrayListOf<String>()
            list.add(ids)
            val param = StaffManagerPostParam(list)
            showLoadingDialog("", true)
            p?.postData(param)
        }) {
            mAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * 选中某个成员
     */
    override fun onClickSelectListener(
        checkBox: CheckBox,
        isChecked: Boolean,
        item: SortModel,
        position: Int
    ) {
        if (isChecked) {
            // The contains check keeps checkedLists free of duplicates. Both checks rely on
            // SortModel equality.
            if (!checkedLists.contains(item)) {
                checkedLists.add(item)
            }
        } else {
            if (checkedLists.contains(item)) {
                checkedLists.remove(item)
            }
        }

        // Re-syncs the select-all box after every single toggle.
        mAllCB.isChecked = isAllSelected()
        setCheckNumTV()
        mBottomLL.visibilityOrGone(checkedLists.size > 0)
    }

    private fun isAllSelected(): Boolean {
        // True only for a non-empty selection whose size equals the eligible count. It compares
        // sizes only, not the members.
        return checkedLists.size > 0 && mDateListWithoutManager.size == checkedLists.size
    }

    /**
     * 全选、取消全选
     */
    private fun selectAllOrCancel() {
        // Reads the box before flipping it. Unchecked means select every eligible user; checked
        // means clear the selection.
        val isAllSelected = mAllCB.isChecked
        mAllCB.isChecked = !isAllSelected
        checkedLists.clear()

        if (!isAllSelected) {
            // Only eligible users are checked and added. Super managers and users with functions
            // stay as they are.
            mDateListWithoutManager.forEach {
                it.isCheck = true
                checkedLists.add(it)
            }
            mBottomLL.visibilityOrGone(checkedLists.size > 0)
        } else {
            mBottomLL.visibilityOrGone(false)
            // Clearing unchecks every row, not just the eligible ones.
            mDataList.forEach {
                it.isCheck = false
            }
        }

        setCheckNumTV()
        mAdapter?.notifyDataSetChanged()
    }

    private fun setCheckNumTV() {
        // setSpan end is exclusive, so the characters at index 4 and 5 of the formatted count
        // string get mainColor.
        val MIN = 4
        val MAX = 6

        val string = getString(R.string.business_staff_select_count, checkedLists.size)
        val spannableString = SpannableString(string)

        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this@StaffManagementListActivity,
                    R.color.mainColor
                )
            ), MIN, MAX, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Called after every selection change so the shown count matches checkedLists.size.
        mCheckNumbTV.text = spannableString
    }

    override fun newP(): StaffManagementPresenter? {
        return StaffManagementPresenter(this)
    }

    override fun getDataFail() {
        // The retry view calls onRetry, which reloads with the same mParam.
        showRetry()
    }

    override fun getDataSuccess(responseData: List<SortModel>?) {
        showContent()
        // Stores the raw response as JSON under "StaffManagementSearchList" before any list is
        // changed. A null response serializes as "null".
        val jsonData = Gson().toJson(responseData)
        SPUtils.put(this, "StaffManagementSearchList", jsonData)
        // Clearing all three lists drops any selection that referred to rows from the previous
        // load.
        mDataList.clear()
        checkedLists.clear()
        mDateListWithoutManager.clear()
        mDataList.addAll(responseData ?: mutableListOf())
        mDataList.forEach {
            // Eligible means not a super manager and no function; these are the only rows
            // select-all adds.
            if (it.isSuperManager == 0 && !it.haveFunction) {
                mDateListWithoutManager.add(it)
            }
        }
        initData()
    }

    override fun postDataFail(msg: String?) {
        // On failure only a toast is shown; the selection and the bottom bar are kept.
        showToast(msg)
    }

    override fun postDataSuccess() {
        showContent()
        // Hides the batch bar; the reload below clears checkedLists in getDataSuccess.
        mBottomLL.visibilityOrGone(false)
        showToast("操作成功")
        onRetry()
    }

    override fun onRetry() {
        // Shows the full-screen loading state, which getDataSuccess and getDataFail replace.
        showLoading() //设置加载框提示加载中
        p?.getData(mParam)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when the search screen (request 10) returns RESULT_OK.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            onRetry()
        }
    }
}
