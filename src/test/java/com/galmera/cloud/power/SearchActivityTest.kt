/*
 * Checks the search screen's two fragments: a default page listing past searches, and a result
 * page whose WebView loads the shop's search for the keyword. The helpers open the screen through
 * its route, submit text through the editor's search action, and read the history by clearing the
 * box. Clearing brings the default page back, and its list adapter is then read. The tests cover
 * how the result URL is encoded, the fragment state across recreation, and history that is kept
 * per user, newest first, without duplicates and capped at ten.
 */
package com.galmera.cloud.power

import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.selection.view.activity.SearchActivity
import com.galmera.cloud.power.module.selection.view.fragment.SearchDefaultPageFragment
import com.galmera.cloud.power.module.selection.view.fragment.SearchResultFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest : AppTest() {

    private fun open(): SearchActivity {
        ARouter.getInstance().build("/StrictSelection/Search").navigation(app)
        return Robolectric.buildActivity(SearchActivity::class.java, nextStarted()).setup().get().also { idle() }
    }

    /**
     * Goes through the same path as the keyboard's search key. idle lets the fragment switch and
     * the page load run before the caller checks them.
     */
    private fun SearchActivity.search(text: String) {
        findViewById<EditText>(R.id.mEditTextSearch).apply { setText(text) }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    /**
     * Clearing the box is what shows the default page again, so this helper also changes which
     * fragment is in front.
     */
    private fun SearchActivity.history(): List<String> {
        findViewById<EditText>(R.id.mEditTextSearch).setText("")
        idle()
        // Found by the tag "default_page"; the cast fails if that fragment was never added.
        val list = (supportFragmentManager.findFragmentByTag("default_page") as SearchDefaultPageFragment).requireView()
                .findViewById<ListView>(R.id.mHistoryList)
        return (0 until list.adapter.count).map { list.adapter.getItem(it) as String }
    }

    @Test
    fun searchShowsTheStoresResultsForTheKeyword() {
        // The result page builds its address from this base, so setting it fixes the URL expected
        // below.
        PowerAppConstant.strict_selection_url = "https://shop.example/"
        val screen = open()
        screen.search("绿 茶")
        val results = screen.supportFragmentManager.findFragmentByTag("search_result") as SearchResultFragment
        assertFalse(results.isHidden)
        // The keyword is form-encoded: its UTF-8 bytes are percent-escaped and the space becomes
        // +.
        assertEquals("https://shop.example/search?keyword=%E7%BB%BF+%E8%8C%B6",
                shadowOf(results.requireView() as WebView).lastLoadedUrl)
        assertEquals(listOf("绿 茶"), screen.history())
    }

    @Test
    fun aRecreatedScreenKeepsItsTwoPages() {
        ARouter.getInstance().build("/StrictSelection/Search").navigation(app)
        val controller = Robolectric.buildActivity(SearchActivity::class.java, nextStarted()).setup()
        controller.get().search("绿茶")
        // recreate rebuilds the activity from saved state. The restored fragments must not be
        // added a second time, so exactly one default page exists, and it stays hidden behind the
        // result page.
        val screen = controller.recreate().get().also { idle() }
        val pages = screen.supportFragmentManager
        assertEquals(1, pages.fragments.count { it.tag == "default_page" })
        assertTrue(pages.findFragmentByTag("default_page")!!.isHidden)
        // Clearing the box goes back to the history page.
        assertEquals(listOf("绿茶"), screen.history())
        assertTrue(pages.findFragmentByTag("search_result")!!.isHidden)
        assertFalse(pages.findFragmentByTag("default_page")!!.isHidden)
    }

    @Test
    fun historyIsPerUserNewestFirstAndAtMostTen() {
        TokenHelper.saveTokenInfo(TokenBean().apply { access_token = "token-zhangsan"; token_type = "bearer"; loginName = "13800000001" })
        val screen = open()
        // An empty keyword does not search, so no result fragment is ever added.
        screen.search("")
        assertNull(screen.supportFragmentManager.findFragmentByTag("search_result"))
        (1..11).forEach { screen.search("茶$it") }
        // Trace: after 茶1 to 茶11 the list is 茶11 down to 茶2, because 茶1 dropped off at the cap of
        // ten. Searching 茶5 again moves it to the front with no duplicate, and the list stays at
        // ten.
        screen.search("茶5")
        assertEquals(listOf("茶5", "茶11", "茶10", "茶9", "茶8", "茶7", "茶6", "茶4", "茶3", "茶2"), screen.history())

        // Tapping an entry searches it again; another user has a history of their own.
        val list = (screen.supportFragmentManager.findFragmentByTag("default_page") as SearchDefaultPageFragment).requireView()
                .findViewById<ListView>(R.id.mHistoryList)
        // Position 3 of that list is 茶9 (茶5, 茶11, 茶10, 茶9). Clicking it writes the entry back into
        // the box.
        list.performItemClick(null, 3, 3)
        idle()
        assertEquals("茶9", screen.findViewById<EditText>(R.id.mEditTextSearch).text.toString())
        // History is kept per logged-in user, so after a second user's token is saved, a fresh
        // screen shows an empty list.
        TokenHelper.saveTokenInfo(TokenBean().apply { access_token = "token-lisi"; token_type = "bearer"; loginName = "13800000002" })
        assertTrue(open().history().isEmpty())
    }
}
