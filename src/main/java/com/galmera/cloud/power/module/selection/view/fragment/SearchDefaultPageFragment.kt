/*
 * The default search page: lists the user's saved search history and searches an entry again when
 * it is tapped. loadHistory reads the history stored under the signed-in login name and rebuilds
 * the list's adapter. The tap hands the entry to the host SearchActivity.
 */
package com.galmera.cloud.power.module.selection.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import com.td.framework.utils.SPUtils
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.selection.view.activity.SearchActivity
import com.galmera.cloud.power.selection.R
import com.galmera.cloud.utils.JsonUtils
import kotlinx.android.synthetic.main.selection_fragment_search_default.*

/**
 * 搜索默认页: the user's search history, newest first; a tap searches that entry again.
 */
class SearchDefaultPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.selection_fragment_search_default, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host activity must be a SearchActivity, since the cast throws otherwise. Entries are
        // Strings because the adapter is built from strings.
        mHistoryList.setOnItemClickListener { parent, _, position, _ ->
            (activity as SearchActivity).gotoSearch(parent.getItemAtPosition(position) as String)
        }
        loadHistory()
    }

    // Replaces the adapter each time, so calling it again shows the current stored history.
    fun loadHistory() {
        // Signed out, the key ends in an empty name.
        val userName = TokenHelper.getTokenInfo()?.loginName ?: ""
        // An absent key reads as an empty string. Stored entries hold "%%%%" for each space, so
        // "green%%%%tea" shows as "green tea".
        val history = JsonUtils().getDataList(SPUtils[context, "selection_search_history_$userName", ""] as String)
            .map { it.replace("%%%%", " ") }
        mHistoryList.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, history)
    }
}
