/*
 * Keeps recent enterprise-name searches in SPUtils under one key and shows them as tags. The
 * companion's history and record work without an instance, so the list fragment records searches
 * that this fragment later shows. Tapping a tag fills the host activity's search box and fires its
 * search action.
 */
package com.galmera.cloud.power.module.business.module.infrastructure.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.utils.SPUtils
import com.galmera.cloud.power.business.R

/**
 * 企业搜索历史：最近搜索的企业名称，点击再次搜索
 */
class EnterpriseSearchHistoryFragment : Fragment() {

    companion object {
        private const val KEY = "enterprise_search_history"

        /**
         * The stored value, or the default "", is parsed as a JSON string array; an empty value
         * becomes an empty, mutable list.
         */
        fun history(): MutableList<String> =
                Gson().fromJson((SPUtils[null, KEY, ""] as String).ifEmpty { "[]" }, Array<String>::class.java).toMutableList()

        /** 最新的在前，最多 10 条 */
        fun record(keyword: String) {
            // The keyword moves to the front and its older copy is removed: history [a, b, c] with
            // record("b") gives [b, a, c], and an eleventh distinct name drops the oldest.
            SPUtils.put(null, KEY, (listOf(keyword) + history().minus(keyword)).take(10))
        }
    }

    private val mAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.business_item_enterprise_info_tag) {
        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.mTextTag, item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.business_fragment_enterprise_search_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = FlexboxLayoutManager(context)
            adapter = mAdapter
        }
        // The tags reflect the history at view creation or after a clear; later searches appear
        // only in a new view.
        mAdapter.setNewData(history())
        mAdapter.setDelayOnItemClickListener { _, _, position ->
            requireActivity().findViewById<EditText>(R.id.mEditTextSearch).apply {
                setText(mAdapter.data[position])
                onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            }
        }
        view.findViewById<View>(R.id.mTextClear).setDelayOnClickListener {
            // Storing "" makes history() return an empty list, which then empties the tags.
            SPUtils.put(null, KEY, "")
            mAdapter.setNewData(history())
        }
    }
}
