/*
 * Builds the default page for the enterprise-and-service search, or reuses the one restored under
 * the tag "default_page" after the activity is rebuilt. Its pick callback is set on every call,
 * because a restored fragment loses it. Picking a keyword fills the search box and fires its
 * search action.
 */
package com.galmera.cloud.power.module.service.module.search.view.activity

import android.view.inputmethod.EditorInfo
import com.galmera.cloud.power.module.service.module.search.view.fragment.SearchEnterpriseDefaultPageFragment
import kotlinx.android.synthetic.main.service_activity_search_enterprise_and_service.*

/** 搜索页的默认页（页面重建后沿用恢复的那一个）：点一条最近或热门搜索，等同在搜索框输入它并搜索 */
fun createDefaultPageFragmentInit(mActivity: SearchEnterpriseAndServiceActivity) = (mActivity.supportFragmentManager
        .findFragmentByTag("default_page") as? SearchEnterpriseDefaultPageFragment ?: SearchEnterpriseDefaultPageFragment()).apply {
    onPick = { keyword ->
        mActivity.mEditTextSearch.run {
            // The text must be set first, so the search action reads the picked keyword.
            setText(keyword)
            // Triggers the search box's editor-action handling as if the search key were pressed.
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
    }
}
