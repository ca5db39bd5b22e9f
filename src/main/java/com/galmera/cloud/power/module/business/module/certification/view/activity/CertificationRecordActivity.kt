/*
 * Reads the enterprise id from the intent and builds a two-page pager of
 * CertificationRecordListFragments. The tab layout takes its labels from getPageTitle.
 */
package com.galmera.cloud.power.module.business.module.certification.view.activity

import android.os.Bundle
import androidx.fragment.app.FragmentPagerAdapter
import com.td.framework.mvp.presenter.BasePresenter
import com.galmera.cloud.power.base.AppMvpBaseActivity
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.certification.view.fragment.CertificationRecordListFragment
import kotlinx.android.synthetic.main.business_activity_certification_record.*

/**
 * 认证记录：每种查询类型一页（1 审核通过，2 审核不通过）
 */
class CertificationRecordActivity : AppMvpBaseActivity<BasePresenter<*>>() {

    private val titles = arrayOf("审核通过", "审核不通过")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.business_activity_certification_record))
        // A missing extra becomes an empty id, which is still passed to both pages.
        val enterpriseId = intent.getStringExtra("intent_data_key").orEmpty()
        mViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // Position 0 gives query type 1 and position 1 gives type 2, so the order of titles
            // must match the query types.
            override fun getItem(position: Int) = CertificationRecordListFragment.newInstance(position + 1, enterpriseId)

            // The page count follows titles, so each added title needs a matching query type at
            // position + 1.
            override fun getCount() = titles.size

            override fun getPageTitle(position: Int) = titles[position]
        }
        mTabLayout.setupWithViewPager(mViewPager)
    }

    // The activity itself has no presenter, so it returns null.
    override fun newP(): BasePresenter<*>? = null
}
