/*
 * Lets the user pick an enterprise to join. It loads the list with an empty name at start and
 * reloads with the typed text on the keyboard's search action. A tap posts the chosen
 * JoinEnterpriseSearchBean in an EventMessage and finishes. The screen that opened it must be
 * subscribed to that event to get the choice, since no activity result is set.
 */
package com.galmera.cloud.power.module.business.module.joinenterprise.view.activity

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.contentText
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.event.EventConfig
import com.galmera.cloud.power.module.business.module.joinenterprise.presenter.JoinEnterpriseSearchPresenter
import com.galmera.cloud.power.module.entity.bean.JoinEnterpriseSearchBean
import com.galmera.cloud.power.module.event.EventMessage
import kotlinx.android.synthetic.main.business_activity_join_enterprise_search.*

/**
 * 选择要加入的企业：先列出园区全部企业，按名称搜索；选中的企业经事件总线交回申请页
 */
class JoinEnterpriseSearchActivity : AppMvpBaseActivity<JoinEnterpriseSearchPresenter>(),
    GetContract.View<List<JoinEnterpriseSearchBean>> {

    private val mAdapter = object : BaseQuickAdapter<JoinEnterpriseSearchBean, BaseViewHolder>(R.layout.business_item_join_enterprise_search) {
        override fun convert(helper: BaseViewHolder, item: JoinEnterpriseSearchBean) {
            helper.setText(R.id.mTextEnterpriseName, item.enterpriseName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_activity_join_enterprise_search)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter
        // The chosen bean is read from the adapter's current data by position.
        mAdapter.setDelayOnItemClickListener { _, _, position ->
            postEvent(EventMessage(EventConfig.EVENT_JOIN_ENTERPRISE_SEARCH, mAdapter.data[position]))
            finish()
        }
        mEditTextSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) p?.getData(mEditTextSearch.contentText())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        mTextCancelBack.setDelayOnClickListener { finish() }
        p?.getData("")
    }

    // Each result replaces the whole list; a failure leaves the earlier rows and shows the
    // message.
    override fun getSuccess(data: List<JoinEnterpriseSearchBean>) = mAdapter.setNewData(data)

    override fun getFail(msg: String?) = showToast(msg)

    override fun newP() = JoinEnterpriseSearchPresenter(this)
}
