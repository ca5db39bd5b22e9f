/*
 * Shows a refreshable list of certification records for one enterprise, built on
 * AppMvpLoadListDataBaseFragment, which asks this class for its layout, refresh layout, recycler
 * view, adapter, presenter and request parameters. newInstance stores a flag and an enterprise id
 * in the fragment arguments, and getParam reads them back into the CertificationRecordListParam
 * the base class asks for. After the base class has set up its views, initView adds a thin divider
 * between rows.
 */
package com.galmera.cloud.power.module.business.module.certification.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.DensityUtils
import com.td.framework.utils.T
import com.galmera.cloud.picture.decoration.RecycleViewDivider
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.power.entity.bean.CertificationRecordListBean
import com.galmera.cloud.power.entity.param.CertificationRecordListParam
import com.galmera.cloud.power.module.business.module.certification.presenter.CertificationRecordListPresenter
import com.galmera.cloud.power.module.business.module.certification.view.adapter.CertificationRecordListAdapter
import com.galmera.cloud.power.business.R

class CertificationRecordListFragment :
    AppMvpLoadListDataBaseFragment<CertificationRecordListPresenter, CertificationRecordListBean>() {

    companion object {

        /**
         *  创建碎片
         */
        fun newInstance(flag: Int, enterpriseId: String): CertificationRecordListFragment {
            val bundle = Bundle()
            // These keys must match the ones read in getParam, where the flag becomes the param's
            // type.
            bundle.putInt("intent_data_key", flag)
            bundle.putString("intent_data_key2", enterpriseId)
            val fragment = CertificationRecordListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // isCreate is cleared before super.onViewCreated runs, so the base class already sees
        // false during its own setup.
        isCreate = false
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The divider is 1dp converted to pixels, for example 3px on a screen with density 3, and
        // is drawn in the dividingLineColor resource.
        recyclerView?.addItemDecoration(
            RecycleViewDivider(activity as Context, LinearLayoutManager.VERTICAL,
                DensityUtils.dp2px(context, 1f), resources.getColor(R.color.dividingLineColor)))
    }

    override fun newP(): CertificationRecordListPresenter = CertificationRecordListPresenter(this)

    /**
     * This works only once the fragment view exists, because view!! throws a NullPointerException
     * before onCreateView has returned a view.
     */
    override fun getSwipeRefreshLayout(): View? = view!!.findViewById<RefreshLayout>(R.id.mCertificationRecordListRl)

    override fun getAdapter(): BaseQuickAdapter<CertificationRecordListBean, *> = CertificationRecordListAdapter(mDatas)

    override fun getLayoutId(): Int = R.layout.business_fragment_certification_record_list

    override fun getRecyclerView(): RecyclerView? = view!!.findViewById(R.id.mCertificationRecordListRv)

    override fun getParam(): CertificationRecordListParam {
        // The fragment must be built through newInstance, because arguments!! and getString(...)!!
        // throw when the bundle or the enterprise id is missing. A missing flag reads as 0.
        val type: Int = arguments!!.getInt("intent_data_key")
        val enterpriseId: String = arguments!!.getString("intent_data_key2")!!
        return CertificationRecordListParam(type, enterpriseId)
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: CertificationRecordListBean) {
        // Tapping a child view of a row shows that row's zero-based position as a toast.
        T.showToast(position.toString())
    }
}
