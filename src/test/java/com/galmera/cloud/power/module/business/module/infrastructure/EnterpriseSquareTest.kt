/*
 * Holds the login, pause and row-text helpers shared by this package's tests, plus Robolectric
 * tests of the enterprise square. The square tests cover the newest list, one tab per saved
 * category, paging, category editing, and search with its keyword history. They read fields such
 * as mFragments and mDatas directly and change BackendServer.data when the server must answer
 * differently. A screen opened by a click is checked through the intent it started, or built from
 * that intent when its own behaviour is under test.
 */
package com.galmera.cloud.power.module.business.module.infrastructure

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.CustomerEnterpriseCategoryActivity
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.EnterpriseDetailActivity
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.EnterpriseSquareActivity
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.SearchEnterpriseActivity
import com.galmera.cloud.power.module.business.module.infrastructure.view.fragment.EnterpriseListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Logged in as a user of park 1 (张三 of the stand-in). */
fun logIn(phone: String? = "13800000000") {
    // The token carries project id "1" and the given phone; null leaves mobile null for the
    // contact-dialog tests.
    TokenHelper.saveTokenInfo(TokenBean().apply {
        access_token = "token-zhangsan"
        token_type = "bearer"
        mobile = phone
        realName = "张三"
        projectId = "1"
        projectName = "星河产业园"
    })
}

/** Past the 500 ms click throttle (and a tag's flight). */
fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

/** The texts of [id] in the shown rows of a list. */
fun RecyclerView.texts(id: Int): List<String> =
        (0 until childCount).mapNotNull { getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

@RunWith(RobolectricTestRunner::class)
class EnterpriseSquareTest : AppTest() {

    @Before
    fun user() = logIn()

    private fun openSquare(): EnterpriseSquareActivity {
        val square = Robolectric.buildActivity(EnterpriseSquareActivity::class.java).setup().get()
        // mFragments stays empty until the tab fragments exist, so this waits for the square to
        // build its tabs.
        waitFor("the tabs") { square.mFragments.takeIf { it.isNotEmpty() } }
        idle()
        return square
    }

    /**
     * The TabLayout's first child is its tab strip, and each tab view is read as a TextView in
     * display order.
     */
    private fun EnterpriseSquareActivity.tabs(): List<String> = (findViewById<ViewGroup>(R.id.mTabLayout).getChildAt(0) as ViewGroup)
            .let { strip -> (0 until strip.childCount).map { (strip.getChildAt(it) as TextView).text.toString() } }

    private fun EnterpriseListFragment.names(): List<String?> {
        // Waits for the first page to fill mDatas. A name can be null, hence List<String?>.
        waitFor("a page") { mDatas.takeIf { it.isNotEmpty() } }
        return mDatas.map { it.enterpriseName }
    }

    @Test
    fun squareShowsNewestEnterprisesAndATabPerCategory() {
        val square = openSquare()
        val newest = square.findViewById<RecyclerView>(R.id.mNewEnterpriseRV)
        assertEquals(6, newest.adapter!!.itemCount)
        assertEquals("启明生物科技有限公司", newest.texts(R.id.mTextEnterpriseName)[0])
        assertEquals(listOf("全部", "软件开发", "创新药"), square.tabs())
        // mFragments[0] is the all tab, so index 1 is the first category's tab and lists only that
        // category.
        assertEquals(listOf("星河软件科技有限公司", "云帆数据服务有限公司", "蓝海网络科技有限公司"),
                (square.mFragments[1] as EnterpriseListFragment).names())

        newest.getChildAt(0).performClick()
        val detail = nextStarted()
        assertEquals(EnterpriseDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("112", detail.getStringExtra("intent_data_key"))
    }

    @Test
    fun enterpriseListAppendsTheNextPageUntilTheLast() {
        val all = openSquare().mFragments[0] as EnterpriseListFragment
        // The first page holds ten. Scrolling to the last row requests the next page, which adds
        // two for 12 in all.
        assertEquals(10, all.names().size)
        val list = all.view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitFor("the second page") { all.mDatas.takeIf { it.size > 10 } }
        assertEquals("启明生物科技有限公司", all.mDatas.last().enterpriseName)
        // A second scroll to the end loads nothing more: the size stays 12 and the last row is the
        // no-more-data footer.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        assertEquals(12, all.mDatas.size)
        assertEquals("没有更多数据了", (list.getChildAt(list.childCount - 1) as TextView).text.toString())
    }

    @Test
    fun categoriesMoveInEditModeAndTheSavedOnesBecomeTheTabs() {
        val square = openSquare()
        square.findViewById<TextView>(R.id.mImageAdd).performClick()
        val started = nextStarted()
        assertEquals(CustomerEnterpriseCategoryActivity::class.java.name, started.component!!.className)

        // The category screen is built from the intent the square started, so it gets the same
        // extras.
        val category = Robolectric.buildActivity(CustomerEnterpriseCategoryActivity::class.java, started).setup().get()
        val mine = category.findViewById<RecyclerView>(R.id.mMyCategoryRV)
        val all = category.findViewById<RecyclerView>(R.id.mAllCategoryRV)
        waitFor("my categories") { mine.childCount.takeIf { it > 0 } }
        val software = all.getChildAt(0).findViewById<RecyclerView>(R.id.mRecyclerView)
        // Outside edit mode this tap moves nothing, and the software group still shows its two
        // tags.
        software.getChildAt(0).performClick()
        idle()
        assertEquals(listOf("人工智能", "集成电路"), software.texts(R.id.mTextTag))

        // The first tap on mTextFinish enters edit mode, where my tags show an × and taps move
        // tags between groups. Each pause() keeps the next tap past the click throttle.
        category.findViewById<TextView>(R.id.mTextFinish).performClick()
        pause()
        software.getChildAt(0).performClick()
        pause()
        mine.getChildAt(0).performClick()
        pause()
        // Starting from my categories of software development and innovative drugs, the tapped AI
        // tag is appended to mine. Tapping my first tag sends software development back to the end
        // of its group.
        assertEquals(listOf("创新药 ×", "人工智能 ×"), mine.texts(R.id.mTextTag))
        assertEquals(listOf("集成电路", "软件开发"), software.texts(R.id.mTextTag))

        // The second tap saves the list: the server then holds it under
        // enterpriseUserCategories["1"], and the screen returns RESULT_OK.
        category.findViewById<TextView>(R.id.mTextFinish).performClick()
        waitFor("the saved categories") { BackendServer.data.getAsJsonObject("enterpriseUserCategories")["1"] }
        assertEquals(Activity.RESULT_OK, shadowOf(category).resultCode)
        // The two activities were built separately, so the result is handed to the square by hand,
        // and the square rebuilds its tabs from the saved list.
        shadowOf(square).receiveResult(started, Activity.RESULT_OK, null)
        waitFor("the new tabs") { square.tabs().takeIf { it == listOf("全部", "创新药", "人工智能") } }

        // they are the user's, at the next sign-in too
        signInByCode("13800000001", "123456")
        assertEquals(listOf("全部", "创新药", "人工智能"), openSquare().tabs())
    }

    @Test
    fun theRebuiltTabsShowTheirOwnCategories() {
        val square = openSquare()
        square.findViewById<TextView>(R.id.mImageAdd).performClick()
        val started = nextStarted()
        // deepCopy leaves the default list intact. The copy, minus its first category, is stored
        // as the user's own, as if the category screen had saved it.
        val categories = BackendServer.data.getAsJsonArray("enterpriseDefaultCategories").deepCopy().apply { remove(0) }
        BackendServer.data.getAsJsonObject("enterpriseUserCategories").add("1", categories)
        shadowOf(square).receiveResult(started, Activity.RESULT_OK, null)
        waitFor("the new tabs") { square.tabs().takeIf { it == listOf("全部", "创新药") } }
        // The rebuilt tab at index 1 lists the drug category's enterprises, not those of the tab
        // it replaced.
        assertEquals(listOf("康宁创新药业有限公司", "启明生物科技有限公司"), (square.mFragments[1] as EnterpriseListFragment).names())
    }

    @Test
    fun searchListsEnterprisesByNameAndKeepsTheKeywords() {
        val search = Robolectric.buildActivity(SearchEnterpriseActivity::class.java).setup().get()
        val box = search.findViewById<EditText>(R.id.mEditTextSearch)
        // A search with an empty box adds no result fragment.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        assertNull(search.supportFragmentManager.findFragmentByTag("enterprise_list"))

        box.setText("星河")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        val results = search.supportFragmentManager.findFragmentByTag("enterprise_list") as EnterpriseListFragment
        assertEquals(listOf("星河软件科技有限公司", "星河智能终端有限公司"), results.names())
        box.setText("医")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A new keyword reuses the same fragment, and its data becomes the single match instead of
        // being appended.
        waitFor("the second search") { results.mDatas.takeIf { it.size == 1 } }
        assertEquals("佑安医疗器械有限公司", results.mDatas[0].enterpriseName)

        val again = Robolectric.buildActivity(SearchEnterpriseActivity::class.java).setup().get()
        val history = again.findViewById<RecyclerView>(R.id.mRecyclerView)
        // A fresh activity shows the keywords newest first, so the history outlives the screen.
        // Tapping the older keyword repeats its search.
        assertEquals(listOf("医", "星河"), history.texts(R.id.mTextTag))
        history.getChildAt(1).performClick()
        idle()
        val found = again.supportFragmentManager.findFragmentByTag("enterprise_list") as EnterpriseListFragment
        assertEquals(2, found.names().size)
    }
}
