/*
 * Pages through enterprises for one EnterpriseSquareParam built from the fragment arguments, using
 * the shared list-loading fragment base. An empty parentName marks a name search: the name is
 * recorded in the search history and highlighted in the rows. Otherwise typeName is a category
 * under parentName. queryEnterpriseListByName reuses the same param with a new name and refreshes
 * the list.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseItemBean
import com.galmera.cloud.power.entity.param.EnterpriseSquareParam
import com.galmera.cloud.power.module.business.module.infrastructure.presenter.EnterpriseSquareListPresenter
import com.galmera.cloud.power.module.business.module.infrastructure.view.adapter.EnterpriseSquareListAdapter

/**
 * 企业列表：一个分类（parentName 不为空）或一个企业名称（parentName 为空）下的企业，分页加载
 */
class EnterpriseListFragment : AppMvpLoadListDataBaseFragment<EnterpriseSquareListPresenter, EnterpriseItemBean>() {

    companion object {
        /**
         * The arguments are the only source of the param's values; for example, newInstance("abc",
         * isAll = false) makes a name search for "abc".
         */
        fun newInstance(typeName: String, parentName: String = "", isAll: Boolean) = EnterpriseListFragment().apply {
            arguments = Bundle().apply {
                putString("intent_data_key", typeName)
                putString("intent_data_key2", parentName)
                putBoolean("intent_data_key3", isAll)
            }
        }
    }

    /**
     * Built on first use and then changed in place. The fragment must come from newInstance, since
     * a missing argument makes the non-null assertions throw.
     */
    private val mSquareParam by lazy {
        EnterpriseSquareParam(arguments!!.getString("intent_data_key")!!, arguments!!.getString("intent_data_key2")!!,
                arguments!!.getBoolean("intent_data_key3"))
    }

    /**
     * 按名称重新搜索，名称中的关键字高亮
     */
    fun queryEnterpriseListByName(keyword: String) {
        // The keyword goes into the shared param before initAdapter and onRefresh, because
        // getAdapter and getParam read it from there.
        mSquareParam.typeName = keyword
        EnterpriseSearchHistoryFragment.record(keyword)
        initAdapter()
        showLoading()
        onRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Category lists are not recorded; only a name search from the arguments enters the
        // history.
        if (mSquareParam.parentName.isEmpty()) EnterpriseSearchHistoryFragment.record(mSquareParam.typeName)
    }

    override fun newP() = EnterpriseSquareListPresenter(this)

    override fun getLayoutId() = R.layout.business_fragment_enterprise_list

    // A name search highlights its keyword.
    override fun getAdapter(): BaseQuickAdapter<EnterpriseItemBean, *> =
            EnterpriseSquareListAdapter(mDatas, if (mSquareParam.parentName.isEmpty()) mSquareParam.typeName else "")

    override fun getRecyclerView(): RecyclerView = view!!.findViewById(R.id.mRecyclerView)

    override fun getSwipeRefreshLayout(): View = view!!.findViewById(R.id.mRefreshLayout)

    override fun getParam() = mSquareParam

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: EnterpriseItemBean) {
        // Opens the detail route with the tapped enterprise's id as a string.
        navigationActivityFromPair("/Business/EnterpriseDetail", "intent_data_key" to data.id.toString())
    }
}
