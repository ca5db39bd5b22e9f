/*
 * Shows a list of permission functions fetched through PermissionManagementPresenter and rendered
 * with PermissionManagementAdapter. Every onResume shows the loading state and asks the presenter
 * for data using one lazily built parameter object. getSuccess switches to content and builds a
 * new adapter. getFail switches to the retry state, and onRetry starts the same load again.
 * Tapping a row opens ClosePermissionActivity and passes it that row's functionId and
 * functionName.
 */
package com.galmera.cloud.power.module.business.module.permission.view.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.td.framework.expand.AnkoInternals
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.amin.JumpAnimUtils
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.NewPermissionManagementBean
import com.galmera.cloud.power.entity.param.PermissionManagementParam
import com.galmera.cloud.power.module.business.module.permission.presenter.PermissionManagementPresenter
import com.galmera.cloud.power.module.business.module.permission.view.adapter.PermissionManagementAdapter

@Route(name = "权限管理 Activity", path = "/Business/EnterpriseAuthorityManagement")
class PermissionManagementActivity : MvpBaseActivity<PermissionManagementPresenter>(), GetContract.View<ArrayList<NewPermissionManagementBean>> {

    /**
     * Built and initialised once on first access, then reused unchanged for every request, retries
     * included.
     */
    private val mParam: PermissionManagementParam by lazy {
        PermissionManagementParam().init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_permission_management))
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate refetches the list each time the screen comes back
        // to the front, for example after returning from ClosePermissionActivity.
        initData()
    }

    private fun initData() {
        showLoading()
        p?.getData(mParam)
    }

    /**
     * Each successful load creates a new adapter and replaces the old one, so the click handler
     * always indexes the same list that this adapter displays.
     */
    private fun initView(adapterBean: ArrayList<NewPermissionManagementBean>) {
        val mAdapter = PermissionManagementAdapter(adapterBean)
        // The position is used directly as an index into adapterBean, so both extras come from the
        // row that was tapped.
        mAdapter.setDelayOnItemClickListener { _, _, position ->
            AnkoInternals.internalStartActivity(this@PermissionManagementActivity, ClosePermissionActivity::class.java, arrayOf(
                "intent_data_key" to adapterBean[position].functionId,
                "intent_data_key2" to adapterBean[position].functionName
            ))
            JumpAnimUtils.jumpTo(this@PermissionManagementActivity)
        }

        findViewById<RecyclerView>(R.id.mPermissionManagementRv).adapter = mAdapter
        findViewById<RecyclerView>(R.id.mPermissionManagementRv).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun newP(): PermissionManagementPresenter  = PermissionManagementPresenter(this)

    /**
     * The message is ignored; the retry view leads to onRetry, which calls initData again.
     */
    override fun getFail(msg: String?) {
        showRetry()
    }

    override fun onRetry() {
        super.onRetry()
        initData()
    }

    override fun getSuccess(data: ArrayList<NewPermissionManagementBean>) {
        showContent()
        initView(data)
    }

}
