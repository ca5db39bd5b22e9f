/*
 * Lists an enterprise's employee certification requests and lets the user approve, reject or
 * delete them one by one or as a selection. The selection lives in ids, which is rebuilt from each
 * row's isChecked flag by the adapter's checkbox callback or by the select-all box, and its size
 * is shown in the bottom bar. Approve and reject both go through the presenter's
 * putEmployeeExamine with an EmployeeCertificationPostParam of approve flag, target ids and
 * reason. Reasons come from one of two popups, and selectedId holds the target of the single one.
 * Every success path calls refreshData, which clears ids and reloads the list.
 */
package com.galmera.cloud.power.module.business.module.certification.view.activity

import android.os.Bundle
import android.view.View
import android.widget.CheckBox

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.visibilityOrGone
import com.td.framework.mvp.model.BaseParamsInfo
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.L
import com.td.framework.utils.T
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.picture.decoration.RecycleViewDivider
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EmployeeCertificationBean
import com.galmera.cloud.power.entity.param.EmployeeCertificationParam
import com.galmera.cloud.power.entity.param.EmployeeCertificationPostParam
import com.galmera.cloud.power.module.business.module.certification.presenter.EmployeeCertificationPresenter
import com.galmera.cloud.power.module.business.module.certification.view.adapter.EmployeeCertificationAdapter
import com.galmera.cloud.power.module.business.module.certification.view.pop.CertificationPopupWindow

import kotlinx.android.synthetic.main.business_activity_employee_certification.*

@Route(path = "/Business/EmployeeCertificationActivity", name = "员工认证")
class EmployeeCertificationActivity : AppMvpLoadListDataBaseActivity<EmployeeCertificationPresenter,
        EmployeeCertificationBean>(), EmployeeCertificationAdapter.CheckChangeListener {

    // Popup that rejects the whole selection. Its callback is set in initEvent, so the lazy value
    // is created there.
    private val checkPop by lazy { CertificationPopupWindow(this, 1) }
    // Ids of the checked rows, sent as the targets of bulk approve and reject. It is cleared and
    // rebuilt on each checkbox change and select-all click, and cleared by refreshData.
    var ids = mutableListOf<Long>()
    // Popup that rejects one employee. Its target is selectedId, not ids.
    private val checkPopSingle by lazy { CertificationPopupWindow(this, 0) }
    // Rows from the last refresh that are not cancelled. Its size drives the count label.
    private val user = mutableListOf<EmployeeCertificationBean>()
    // Target of the single-rejection popup. It is set by passBack, or by the pass button when
    // exactly one row is checked.
    var selectedId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_employee_certification))
        initView()
        initEvent()
    }

    private fun initEvent() {
        // Opens the record screen and passes enterpriseId under the same extra key that getParam
        // reads.
        mRecordTv?.setDelayOnClickListener {
            AnkoInternals.internalStartActivity(this, CertificationRecordActivity::class.java,
                    arrayOf<Pair<String, Any?>>("intent_data_key" to (mParam as EmployeeCertificationParam).enterpriseId)
            )
            JumpAnimUtils.jumpTo(this)
        }
        (mAdapter as EmployeeCertificationAdapter).setOnCheckChangeListener(this)
        // Rebuilds ids from scratch. Cancelled rows are never selected, so with 5 rows of which 2
        // are cancelled, the count becomes 3.
        mAllCbx?.setOnClickListener {
            ids.clear()
            L.i("mAllCbx状态:${mAllCbx.isChecked}")
            if (mAllCbx.isChecked) {
                (mAdapter as EmployeeCertificationAdapter).data.forEach {
                    if (!it.isCancel) {
                        ids.add(it.id)
                        it.isChecked = true
                    } else {
                        it.isChecked = false
                    }
                }
            } else {
                // Unchecking hides the bottom bar, clears every row's flag and leaves ids empty,
                // so the count shows 0.
                mBottomLl.visibilityOrGone(false)
                (mAdapter as EmployeeCertificationAdapter).data.forEach {
                    it.isChecked = false
                }
            }
            mCheckNumbTv.text = "${ids.size}"
            (mAdapter as EmployeeCertificationAdapter).notifyDataSetChanged()
        }

        // With exactly one id checked, the single popup opens and its target is copied into
        // selectedId. Otherwise the bulk popup rejects everything in ids.
        mPassTv?.setDelayOnClickListener {
            if (ids.size == 1) {
                checkPopSingle.show(window.decorView)
                selectedId = ids[0]
            } else
                checkPop.show(window.decorView)
        }

        // Approve every selected employee
        mAdoptTv?.setDelayOnClickListener {
            // Approval carries an empty reason. Failures only toast the message and keep the
            // selection.
            p?.putEmployeeExamine(
                    EmployeeCertificationPostParam(true, ids, ""),
                    AdoptSuccessCallback(this),
                    { T.showToast(it) }
            )
        }
        // Reject the selected employees with the reason entered in the popup
        checkPop.setOnCallBack(object : CertificationPopupWindow.OnCallBack {
            override fun onSure(content: String) {
                p?.putEmployeeExamine(
                        EmployeeCertificationPostParam(false, ids, content),
                        CheckPopSureCallback(this@EmployeeCertificationActivity),
                        { T.showToast(it) }
                )
            }

            // Cancelling leaves the selection and the bar unchanged.
            override fun onCancel() {}
        })
        // Reject the single selected employee with the reason entered in the popup
        checkPopSingle.setOnCallBack(object : CertificationPopupWindow.OnCallBack {
            override fun onSure(content: String) {
                // Wraps selectedId in a one-element list so that the same request type serves a
                // single employee.
                p?.putEmployeeExamine(
                        EmployeeCertificationPostParam(false, mutableListOf(selectedId), content),
                        CheckPopSingleSureCallback(this@EmployeeCertificationActivity),
                        { T.showToast(it) }
                )
            }

            override fun onCancel() {}
        })
    }

    // Clearing ids first means no ids from the old list are sent after the reload. Then it shows
    // the loading state and calls the base class's onRetry to fetch again.
    internal fun refreshData() {
        ids.clear()
        showLoading()
        onRetry()
    }

    private fun initView() {
        // Draws a 1dp vertical-list divider in dividingLineColor.
        getRecyclerView()?.addItemDecoration(
                RecycleViewDivider(
                        this, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(this, 1f), resources.getColor(R.color.dividingLineColor)
                )
        )
    }

    override fun onRefresh() {
        super.onRefresh()
        // Besides the base refresh, hides the bottom action bar.
        mBottomLl.visibilityOrGone(false)
    }

    override fun newP(): EmployeeCertificationPresenter = EmployeeCertificationPresenter(this)
    override fun getSwipeRefreshLayout(): View? = mEmployeeCertificationRl
    override fun getAdapter(): BaseQuickAdapter<EmployeeCertificationBean, *>? =
            EmployeeCertificationAdapter(mDatas)

    override fun getRecyclerView(): RecyclerView? = mEmployeeCertificationRv
    override fun getParam(): BaseParamsInfo = EmployeeCertificationParam().apply {
        // Falls back to "23" when the intent carries no enterprise id.
        enterpriseId = intent.getStringExtra("intent_data_key") ?: "23"
    }

    // Row actions arrive through the CheckChangeListener methods below rather than here.
    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EmployeeCertificationBean) {

    }

    // Stores the toggled flag in mDatas, then rebuilds ids from every row. For example, with rows
    // A, B and C where A is checked, checking C gives ids [A, C], shows a count of 2 and shows the
    // bar.
    override fun callBack(view: CheckBox, isChecked: Boolean, item: EmployeeCertificationBean, position: Int) {
        ids.clear()
        mDatas[position].isChecked = isChecked
        mDatas.forEach {
            if (it.isChecked) {
                ids.add(it.id)
            }
        }
        mCheckNumbTv.text = "${ids.size}"
        mBottomLl.visibilityOrGone(ids.size > 0)
        // The select-all box turns on when every row is either cancelled or checked. With 4 rows,
        // 1 cancelled and 3 checked, it is checked. When nothing is selected, the box is left as
        // it is.
        if (ids.size > 0) {
            val data = (mAdapter as EmployeeCertificationAdapter).data
            val filter = data.filter { it.isCancel || it.isChecked }
            mAllCbx.isChecked = filter.size == data.size
        }
    }

    // Per-row reject: opens the single popup aimed at this item.
    override fun passBack(item: EmployeeCertificationBean, position: Int) {
        checkPopSingle.show(window.decorView)
        selectedId = item.id
    }

    // Per-row approve: on success it hides the bar and reloads. On failure it only toasts.
    override fun adoptBack(item: EmployeeCertificationBean, position: Int) {
        p?.putEmployeeExamine(
                EmployeeCertificationPostParam(true, mutableListOf(item.id), ""),
                {
                    T.showToast(it)
                    mBottomLl.visibilityOrGone(false)
                    refreshData()
                },
                { T.showToast(it) }
        )
    }

    // Deletes this request by id and reloads on success. Errors are toasted.
    override fun delBack(item: EmployeeCertificationBean, position: Int) {
        p?.deleteEmployeeExamine(
                item.id, {
            T.showToast(it)
            refreshData()
        }, { T.showToast(it) }
        )
    }

    // Counts the rows that are not cancelled. With 6 rows, 2 of them cancelled, the label reads
    // "认证人数4人". With none, the label is hidden.
    override fun refreshSuccess(datas: MutableList<EmployeeCertificationBean>) {
        super.refreshSuccess(datas)
        user.clear()
        datas.forEach {
            if (!it.isCancel) {
                user.add(it)
            }
        }
        if (user.size > 0) mNumber.visibility = View.VISIBLE
        if (user.size > 0) mNumber.text = "认证人数${user.size}人"
        else mNumber.visibility = View.GONE
    }
}
