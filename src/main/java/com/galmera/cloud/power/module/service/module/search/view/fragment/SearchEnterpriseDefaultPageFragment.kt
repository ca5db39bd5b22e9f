/*
 * The search default page, with two tag lists. Recent searches come from the device database, and
 * hot service searches are requested from the server when the view is built. Tapping either kind
 * of tag passes its text to onPick, which the host sets. The hot request is disposed when the view
 * is destroyed.
 */
package com.galmera.cloud.power.module.service.module.search.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.td.framework.expand.setDelayOnItemClickListener
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.module.service.module.basic.db.dao.HomeSearchDao
import com.galmera.cloud.power.service.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 搜索默认页：最近搜索（本机）与园区的热门服务搜索；点一项即搜索它（[onPick]）
 */
class SearchEnterpriseDefaultPageFragment : Fragment() {
    /**
     * Does nothing until the host sets it.
     */
    var onPick: (String) -> Unit = {}

    /**
     * Kept so onDestroyView can stop a request still in flight.
     */
    private var hotRequest: Disposable? = null

    /**
     * Each call builds a fresh adapter, so the two lists never share data. A tap hands the tag at
     * that position to onPick.
     */
    private fun tags() = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.business_item_enterprise_info_tag) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.mTextTag, item)
        }
    }.apply { setDelayOnItemClickListener { _, _, position -> onPick(data[position]) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.service_fragment_search_default, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Recent searches are read for type -1, which must match the type they were saved under.
        val recent = tags().apply { setNewData(HomeSearchDao.recentSearches(-1)) }
        val hot = tags()
        // Both lists use a flexbox layout, so tags wrap across lines.
        mapOf(R.id.mRecentRV to recent, R.id.mHotRV to hot).forEach { (id, tags) ->
            view.findViewById<RecyclerView>(id).apply {
                layoutManager = FlexboxLayoutManager(context)
                adapter = tags
            }
        }
        // Runs on the io scheduler and delivers on the main thread. A failed request is dropped,
        // and the hot list stays empty.
        hotRequest = ApiWisdomServiceBuilding.basicService.hotServiceData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ hot.setNewData(it.data?.map { bean -> bean.tagName }) }, { })
    }

    override fun onDestroyView() {
        // Disposing before the view goes keeps a late answer from filling the adapter of a
        // destroyed view.
        hotRequest?.dispose()
        super.onDestroyView()
    }
}
