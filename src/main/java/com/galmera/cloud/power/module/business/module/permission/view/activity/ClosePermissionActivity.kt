/*
 * Lists the staff who hold one function's permission and lets the user revoke it, either for
 * ticked ordinary staff (isSuperManager == 0) in a batch or for one row through its swipe menu.
 * The list loads through the base class with a ClosePermissionParam built from functionCode, and
 * each refresh rebuilds commonStaffLists. The checkedLists list mirrors each row's isCheck flag
 * and drives the select-all box, the count text and the bottom bar. A revoke writes the ids into
 * the shared mParam before calling the presenter; on success the selection is cleared and the list
 * reloaded.
 */
package com.galmera.cloud.power.module.business.module.permission.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.getColorCompat
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.OpenPermissionBean
import com.galmera.cloud.power.entity.param.ClosePermissionParam
import com.galmera.cloud.power.module.business.module.mail.view.activity.EnterpriseMailDetailsActivity
import com.galmera.cloud.power.module.business.module.permission.presenter.ClosePermissionPresenter
import com.galmera.cloud.power.module.business.module.permission.view.adapter.ClosePermissionAdapter
import com.galmera.cloud.power.module.business.utils.SortModel
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout
import kotlinx.android.synthetic.main.business_activity_close_permission.*

@Route(path = "/Business/EmployeeCertificationAuthority", name = "员工认证权限")
class ClosePermissionActivity : MvpLoadListDataBaseActivity<ClosePermissionPresenter, OpenPermissionBean>() {

    // 功能码
    private val functionCode: String by lazy { intent.getStringExtra("intent_data_key") ?: "" }
    // 功能名称
    private val functionName: String by lazy { intent.getStringExtra("intent_data_key2") ?: "" }

    // Holds the ticked rows; an entry is added only when contains finds no match, so the list size
    // is what the count text and the batch request use.
    private var checkedLists = mutableListOf<OpenPermissionBean>()
    // Ordinary staff from the latest refresh only; isAllSelected compares its size with
    // checkedLists.
    private var commonStaffLists = mutableListOf<OpenPermissionBean>()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_close_permission))
        tvPermissionTitle.text = "${functionName}权限"
        initListener()
    }

    private fun initListener() {
        addUserIv.setDelayOnClickListener {
            // Request code 100; onActivityResult ignores the code and reloads on any RESULT_OK.
            AnkoInternals.internalStartActivityForResult(this@ClosePermissionActivity, OpenPermissionActivity::class.java, 100,
                    arrayOf<Pair<String, Any?>>("intent_data_key" to intent.getStringExtra("intent_data_key")))
            JumpAnimUtils.jumpTo(this@ClosePermissionActivity)
        }
        mSelectAllLL.setDelayOnClickListener {
            selectAllOrCancel()
        }
        mSubmitTV.setDelayOnClickListener {
            showRemindDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returning screen with RESULT_OK triggers a reload, not only the one started with
        // code 100.
        if (resultCode == Activity.RESULT_OK) {
            loadData()
        }
    }

    private fun showRemindDialog() {
        // The message depends on the select-all box; confirming sends every ticked id in one
        // request.
        showConfirmDialog("关闭权限",
                if (mAllCB.isChecked) "请确认是否关闭全部员工权限，该权限将没有其他管理者" else "请确认是否关闭选中的${checkedLists.size}个员工的权限？",
                "确定",
                "取消",
                {
                    closePermission(checkedLists.map { it.id }.toTypedArray())
                }, {
            // Cancelling redraws every row, for example to show any swipe menu state again.
            mAdapter?.notifyDataSetChanged()
        })
    }

    override fun newP() = ClosePermissionPresenter(this)

    override fun getAdapter(): BaseQuickAdapter<OpenPermissionBean, *> = ClosePermissionAdapter(mDatas).apply {

        // A tap on mGoto opens that person's mail details. Every child click, mGoto included, is
        // then passed on to onRecyclerViewItemChildClick, whose when has no mGoto branch.
        setDelayOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.mGoto) {
                AnkoInternals.internalStartActivity(this@ClosePermissionActivity, EnterpriseMailDetailsActivity::class.java,
                        arrayOf<Pair<String, Any?>>("intent_data_key" to SortModel(mDatas[position].id.toString())))
                JumpAnimUtils.jumpTo(this@ClosePermissionActivity)
            }

            onRecyclerViewItemChildClick(view, position, mDatas[position])
        }
    }

    // Superior managers are left out of commonStaffLists, so they can never count towards "all
    // selected".
    override fun refreshSuccess(datas: List<OpenPermissionBean>) {
        super.refreshSuccess(datas)
        commonStaffLists.clear()
        if (datas.isNotEmpty()) {
            datas.filter { it.isSuperManager == 0 }.forEach {
                commonStaffLists.add(it)
            }
        }
    }

    // Returns null, so no swipe-refresh layout is supplied.
    override fun getSwipeRefreshLayout(): View? = null

    override fun getListLoadMoreLayoutBackgroundColor(): Int? = getColorCompat(R.color.background)

    override fun getRecyclerView(): RecyclerView? = mClosePermissionRv

    // The same param object is cast back and reused by closePermission and loadData, so its ids
    // stay set after a revoke.
    override fun getParam(): BaseParamsInfo = ClosePermissionParam(functionCode)

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: OpenPermissionBean) {
        when (view.id) {
            // Only ordinary staff can be ticked; tapping a superior manager's row does nothing.
            R.id.mSelectAllLL -> {
                if (mDatas[position].isSuperManager == 0) {
                    selectOrCancel(position)
                }
            }
            R.id.mCloseTV -> {
                // 单独关闭时检测是否其他选项是否关闭了 操作当前这一条数据
                if (checkedLists.isNotEmpty() && mDatas[position].isCheck) {
                    selectOrCancel(position)
                }
                showConfirmDialog("关闭权限",
                        "请确认是否关闭${data.realName}的权限？",
                        "确定",
                        "取消",
                        {
                            closePermission(arrayOf(view.tag as String))
                        }, {
                    mAdapter?.notifyDataSetChanged()
                })
            }
        }
    }

    // Flips one row, keeps checkedLists in step, then refreshes the select-all box, count and
    // bottom bar and closes that row's swipe menu. With 3 ordinary staff and 2 already ticked,
    // ticking the third gives sizes 3 == 3, so the select-all box becomes checked.
    private fun selectOrCancel(position: Int) {
        mDatas[position].let {
            it.isCheck = !it.isCheck
        }
        mAdapter?.notifyDataSetChanged()
        if (mDatas[position].isCheck) {
            if (!checkedLists.contains(mDatas[position])) {
                checkedLists.add(mDatas[position])
            }
        } else {
            if (checkedLists.contains(mDatas[position])) {
                checkedLists.remove(mDatas[position])
            }
        }
        mAllCB.isChecked = isAllSelected()

        setCheckNumTV()
        mBottomLL.visibilityOrGone(checkedLists.size > 0)
        (mAdapter?.getViewByPosition(mClosePermissionRv, position, R.id.mSlideMenuLl) as? SwipeMenuLayout)?.smoothClose()
    }

    // 批量关闭员工管理权限
    private fun closePermission(userIds: Array<String>) {
        (mParam as ClosePermissionParam).ids = userIds
        // The outcome goes to commitDataSuccess or commitDataFail.
        p?.deleteEnterPriseUserPermission(mParam as ClosePermissionParam, {
            commitDataSuccess()
        }, {
            commitDataFail()
        })
    }

    private fun loadData() {
        // Reloads using the same param object, with the functionCode it was built from.
        showLoading()
        p?.refreshData(mParam as ClosePermissionParam)
    }

    // Forcing the box to checked makes selectAllOrCancel take its clearing branch: the list is
    // emptied, every row unticked and the bar hidden.
    private fun hintBottomBar() {
        mAllCB.isChecked = true
        selectAllOrCancel()
    }

    override fun commitDataSuccess() {
        super.commitDataSuccess()
        T.showToast("权限关闭成功")
        // The selection is cleared before the reload, so no stale ticks carry over to the new
        // data.
        hintBottomBar()
        loadData()
    }

    override fun commitDataFail() {
        super.commitDataFail()
        T.showToast("权限关闭失败")
    }

    private fun setCheckNumTV() {
        val checkNumbStr = getString(R.string.business_staff_select_count, checkedLists.size)
        val style = SpannableString(checkNumbStr)
        // Colours characters 4 and 5 of the formatted string, so that string must be at least 6
        // characters long or setSpan throws.
        style.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.mainColor)), 4, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        mCheckNumbTV.text = style
    }

    // 是否全选
    private fun isAllSelected() = checkedLists.size > 0 && commonStaffLists.size > 0 && commonStaffLists.size == checkedLists.size

    // Inverts the box from its state before the tap. Unchecked to checked ticks every ordinary
    // row; checked to unchecked unticks all rows. checkedLists is cleared first in both cases, so
    // it only ever holds the new selection.
    private fun selectAllOrCancel() {
        val checked = mAllCB.isChecked
        mAllCB.isChecked = !checked

        checkedLists.clear()
        if (!checked) {
            mDatas.filter {
                it.isSuperManager == 0
            }.forEach {
                it.isCheck = true
                checkedLists.add(it)
            }
            // The bar stays hidden when the list holds only superior managers.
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
}
