/*
 * Lets the user pick staff rows from a list and grant them a permission, either as a batch or one
 * row at a time, after a confirm dialog. Selection is held in two places kept in step: each row
 * bean's isCheck flag and checkedLists. Every change to them also refreshes the select-all
 * checkbox, the counter text and the bottom bar. Submitting sends row ids through the presenter;
 * on success the selection is cleared, the list is reloaded and RESULT_OK is set. Each reload
 * rebuilds the side letter index, which scrolls the list to the first row of the touched letter.
 */
package com.galmera.cloud.power.module.business.module.permission.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.base.MvpLoadListDataBaseActivity
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.OpenPermissionBean
import com.galmera.cloud.power.entity.param.OpenPermissionParam
import com.galmera.cloud.power.module.business.module.mail.view.activity.EnterpriseMailDetailsActivity
import com.galmera.cloud.power.module.business.module.permission.presenter.OpenPermissionPresenter
import com.galmera.cloud.power.module.business.module.permission.view.adapter.OpenPermissionAdapter
import com.galmera.cloud.power.module.business.utils.SortModel
import com.galmera.cloud.power.ui.recycleviewslide.SwipeMenuLayout
import com.galmera.cloud.vertical_directory.VerticalDirectoryView
import kotlinx.android.synthetic.main.business_activity_open_permission.*

class OpenPermissionActivity : MvpLoadListDataBaseActivity<OpenPermissionPresenter, OpenPermissionBean>() {

    // Rows currently selected for the batch submit, in selection order; no path here adds a row
    // whose isSuperManager is not 0, and selectOrCancel checks contains before adding, so a row
    // appears at most once.
    private var checkedLists: MutableList<OpenPermissionBean> = arrayListOf()

    private val functionCode: String by lazy { intent.getStringExtra("intent_data_key") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(mActivity, 0, null)
        StatusBarModeUtil.StatusBarLightMode(mActivity)
        // initView and initListener come after setContentView because the synthetic view
        // properties they touch need the inflated layout.
        setContentView(inflateView(R.layout.business_activity_open_permission))
        initView()
        initListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 is the request code used when opening the search screen below; when that screen
        // reports success, this one passes RESULT_OK on to its own caller and closes.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun initView() {
        mAuthenticationAuthorityRv.setHasFixedSize(true)
    }

    private fun initListener() {
        mSearchKeyTV.setDelayOnClickListener {
            AnkoInternals.internalStartActivityForResult(this, OpenPermissionSearchActivity::class.java, 100,
                    arrayOf("intent_data_key" to intent.getStringExtra("intent_data_key")))
            JumpAnimUtils.jumpTo(this)
        }
        mSelectAllLL.setDelayOnClickListener { selectAllOrCancel() }
        mSubmitTV.setDelayOnClickListener { showRemindDialog() }
        mTextCancelBack.setDelayOnClickListener { finish() }
    }

    /**
     *  显示提醒弹框
     */
    private fun showRemindDialog() {
        // Both wordings submit the same ids from checkedLists, so with the select-all box ticked,
        // super-manager rows are still left out.
        val message = if (mAllCB.isChecked) "请确认是否开启全部员工权限？" else "请确认是否开启选中的${checkedLists.size}个员工的权限？"
        showConfirmDialog("开启权限",
                message,
                "确定", "取消",
                { dialog ->
                    val checkedIdList: Array<String> = checkedLists.map { it.id }.toTypedArray()
                    openPermission(checkedIdList)
                }, { dialog -> mAdapter?.notifyDataSetChanged() })
    }

    /**
     * 选择全部或取消
     */
    private fun selectAllOrCancel() {
        // The previous state decides the branch: unchecked means select every eligible row,
        // checked means clear all.
        val isChecked = mAllCB.isChecked
        mAllCB.isChecked = !isChecked
        checkedLists.clear()
        if (!isChecked) {
            // Example: 5 loaded rows with one super manager ticks 4 rows, the counter shows 4 and
            // the bottom bar appears; if every row is a super manager, nothing is added and the
            // bar stays hidden.
            val openPermissionBean = mDatas.filter { it.isSuperManager == 0 }
            openPermissionBean.forEach {
                it.isCheck = true
                checkedLists.add(it)
            }
            mBottomLL.visibilityOrGone(checkedLists.size > 0)
        } else {
            mBottomLL.visibilityOrGone(false)
            // Clearing resets the flag on every row, super managers included.
            mDatas.forEach {
                it.isCheck = false
            }
        }
        setCheckNumTV()
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * 设置多少个员工被选中
     */
    private fun setCheckNumTV() {
        val checkNumStr = getString(R.string.business_staff_select_count, checkedLists.size)
        val spannableString = SpannableString(checkNumStr)
        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.mainColor))
        // Colours the characters at offsets 4 and 5 of the formatted string, since the end index
        // is exclusive.
        spannableString.setSpan(colorSpan, 4, 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        mCheckNumbTV.text = spannableString
    }

    /**
     * 判断是否全选
     */
    private fun isAllSelected(): Boolean = checkedLists.size > 0 && mDatas.count { it.isSuperManager == 0 } == checkedLists.size

    /**
     * 开启权限
     * @param userIds
     */
    private fun openPermission(userIds: Array<String>) {
        (mParam as OpenPermissionParam).ids = userIds
        // mParam comes from getParam, which always builds an OpenPermissionParam, so the casts
        // here hold.
        p?.addEnterPriseUserPermission(mParam as OpenPermissionParam, { commitDataSuccess() }, { commitDataFail() })
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        showLoading()
        p?.refreshData(mParam as OpenPermissionParam)
    }

    /**
     * 隐藏底部操作栏
     */
    private fun hintBottomBar() {
        // Forcing the box on makes selectAllOrCancel take its clearing branch, which unticks every
        // row and hides the bottom bar.
        mAllCB.isChecked = true
        selectAllOrCancel()
    }

    /**
     * 因为提交数据或加载数据导致的数据重新刷新时，需要重新设置索引View
     */
    private fun refreshIndexView() {
        // Runs only when mIndexView is present.
        mIndexView?.run {
            setLayoutPattern(2)
            //创建一条数据集合
            val letterList: MutableList<String> = ArrayList()
            // Walks rows in list order, so letters appear in the index in the order they first
            // occur, and only the first row of each letter is marked isHeadStart; a row with a
            // null letter is marked too but adds nothing to the index.
            mDatas.forEach { openPermissionBean ->
                val letter = openPermissionBean.letter
                if (!letterList.contains(letter)) {
                    //标记为该字母分组的第一条
                    openPermissionBean.isHeadStart = true
                    letter?.run { letterList.add(this) } //把新出现的字母放进字母列表里面
                }
            }
            //把字母集合设置到索引View中
            setDataList(letterList)
            setOnSelectedTextChangeListener { letter, event ->
                tv_letter_show.visibility = if (event.action == MotionEvent.ACTION_UP) View.GONE else View.VISIBLE
                tv_letter_show.text = letter
                val index = findIndexPosition(letter)
                if (index >= 0) {
                    (mAuthenticationAuthorityRv?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
                }
            }
        }
    }

    /**
     * 首字母索引 定位到指定position
     * @param target
     * @return
     */
    private fun findIndexPosition(target: String): Int {
        // Only head rows are checked, and the first whose letter contains the target wins; e.g.
        // heads "A" at 0, "B" at 3 and "C" at 7 with target "C" give 7, and no match gives -1,
        // which the caller ignores.
        mDatas.indices.forEach { index ->
            if (mDatas[index].isHeadStart) {
                val letter = mDatas[index].letter ?: ""
                if (letter.contains(target)) {
                    return index
                }
            }
        }
        return -1
    }

    override fun refreshSuccess(datas: List<OpenPermissionBean>) {
        super<MvpLoadListDataBaseActivity>.refreshSuccess(datas)
        // The base call updates the list first, so the index is built from the fresh rows.
        refreshIndexView()
    }

    override fun commitDataSuccess() {
        super<MvpLoadListDataBaseActivity>.commitDataSuccess()
        T.showToast("权限开启成功")
        // Selection is cleared before reloading, and RESULT_OK is set so the caller learns of the
        // change while this screen stays open.
        hintBottomBar()
        loadData()
        setResult(Activity.RESULT_OK)
    }

    override fun commitDataFail() {
        super<MvpLoadListDataBaseActivity>.commitDataFail()
        T.showToast("权限开启失败")
    }

    override fun newP(): OpenPermissionPresenter = OpenPermissionPresenter(this)

    override fun getAdapter(): BaseQuickAdapter<OpenPermissionBean, BaseViewHolder>? =
            OpenPermissionAdapter(mDatas).apply {
                setDelayOnItemChildClickListener { _, view, position ->
                    if (view.id == R.id.mGoto) {
                        // The details screen receives the row id wrapped in a SortModel.
                        val model = SortModel(mDatas[position].id.toString())
                        AnkoInternals.internalStartActivity(this@OpenPermissionActivity, EnterpriseMailDetailsActivity::class.java,
                                arrayOf("intent_data_key" to model))
                        JumpAnimUtils.jumpTo(this@OpenPermissionActivity)
                    }
                    // Every child click, mGoto included, is then handed to
                    // onRecyclerViewItemChildClick, which handles the open and select views.
                    onRecyclerViewItemChildClick(view, position, mDatas[position])
                }
            }

    override fun getRecyclerView(): RecyclerView? = mAuthenticationAuthorityRv

    override fun getSwipeRefreshLayout(): View? = null


    // Built from the same intent extra that the search screen receives.
    override fun getParam(): BaseParamsInfo = OpenPermissionParam(intent.getStringExtra("intent_data_key") ?: "")

    /**
     * 列表. 子项的点击事件
     */
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: OpenPermissionBean) {
        when (view.id) {
            R.id.mOpenTV -> {
                //先取消该项的选中
                if (checkedLists.isNotEmpty() && mDatas[position].isCheck) {
                    selectOrCancel(position)
                }
                val name = data.realName
                val message = String.format("请确认是否开启%s的权限？", name)
                showConfirmDialog("开启权限",
                        message,
                        "确定", "取消",
                        { dialog -> openPermission(arrayOf(view.tag as String)) }, { dialog -> mAdapter?.notifyDataSetChanged() })
            }
            R.id.mSelectAllLL -> {
                // Inside a row, this id toggles that row's selection; super-manager rows cannot be
                // selected.
                if ((mDatas[position].isSuperManager) == 0) {
                    selectOrCancel(position)
                }
            }
        }
    }

    /**
     * 选择. 或取消 单个
     */
    private fun selectOrCancel(position: Int) {
        val openPermissionBean = mDatas[position]
        val isChecked = openPermissionBean.isCheck
        openPermissionBean.isCheck = !isChecked
        mAdapter?.notifyDataSetChanged()
        if (openPermissionBean.isCheck) {
            if (!checkedLists.contains(openPermissionBean)) {
                checkedLists.add(openPermissionBean)
            }
        } else {
            if (checkedLists.contains(openPermissionBean)) {
                checkedLists.remove(openPermissionBean)
            }
        }
        // Keeps the select-all box, counter and bottom bar in step with checkedLists after every
        // single toggle.
        mAllCB.isChecked = isAllSelected()
        setCheckNumTV()
        mBottomLL.visibilityOrGone(checkedLists.size > 0)
        // Closes the row's swipe menu if the adapter finds a SwipeMenuLayout at that position;
        // otherwise nothing happens.
        val corver = mAdapter?.getViewByPosition(mAuthenticationAuthorityRv, position, R.id.mSlideMenuLl) as? SwipeMenuLayout
        corver?.smoothClose()
    }

}
