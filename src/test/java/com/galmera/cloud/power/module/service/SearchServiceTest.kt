/*
 * Covers the combined search screen reached from the "/Service/SearchEnterpriseCustomer" route:
 * hot and recent search tags, keyword results, and what tapping a result does. Results fill a
 * service list and an enterprise list inside a fragment tagged "service_enterprise". A search is
 * typed into the edit text and fired with IME_ACTION_SEARCH. Results arrive asynchronously, so
 * loaded() waits until the service list's header begins with the keyword. Recording runs from the
 * end of one open() to the start of the next, so RouteRecorder.last() holds the route of the
 * latest tap.
 */
package com.galmera.cloud.power.module.service

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.host.RouteRecorder
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.business.module.infrastructure.pause
import com.galmera.cloud.power.module.business.module.infrastructure.texts
import com.galmera.cloud.power.module.service.module.search.view.activity.SearchEnterpriseAndServiceActivity
import com.galmera.cloud.power.module.service.module.search.view.fragment.SearchServiceEnterpriseFragment
import com.galmera.cloud.power.service.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class SearchServiceTest : AppTest() {
    private lateinit var search: SearchEnterpriseAndServiceActivity
    /**
     * Kept so recreate() can be called on the same screen; search is then replaced by the
     * recreated instance.
     */
    private lateinit var screen: ActivityController<SearchEnterpriseAndServiceActivity>

    @Before
    fun chooseProject() = TokenHelper.saveProjectInfo("1", "星河产业园")

    @After
    fun stopRecording() = RouteRecorder.stop()

    /** The screen as the home toolbar's search icon opens it. */
    private fun open() {
        RouteRecorder.stop()
        ARouter.getInstance().build("/Service/SearchEnterpriseCustomer").navigation(app)
        screen = Robolectric.buildActivity(SearchEnterpriseAndServiceActivity::class.java, nextStarted()).setup()
        search = screen.get()
        idle()
        RouteRecorder.start()
    }

    private fun type(keyword: String) {
        search.findViewById<EditText>(R.id.mEditTextSearch).apply {
            setText(keyword)
            // The search runs on the IME search action, after the text is set.
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        idle()
    }

    /**
     * Null until a search has been made, which the empty-keyword test relies on.
     */
    private fun results() = search.supportFragmentManager.findFragmentByTag("service_enterprise") as SearchServiceEnterpriseFragment?

    private fun list(id: Int) = results()!!.requireView().findViewById<RecyclerView>(id)

    /** The shown rows of a result list: header, names, and the "more" footer if it shows. */
    private fun shown(id: Int): List<String> = list(id).let { rv ->
        if (rv.visibility != View.VISIBLE) emptyList()
        else rv.texts(R.id.mTextView).take(1) + rv.texts(if (id == R.id.mServiceRV) R.id.mTextServiceName else R.id.mTextEnterpriseName) +
                (rv.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).footerLayout.getChildAt(0).let { if (it.visibility == View.VISIBLE) listOf((it as TextView).text.toString()) else emptyList() }
    }

    private fun loaded(keyword: String) = waitFor("the results of $keyword") {
        // Requiring the header to start with the keyword keeps the wait from ending on the
        // previous search's results. The service list's header is used for every keyword.
        list(R.id.mServiceRV).takeIf { it.adapter != null && it.texts(R.id.mTextView).firstOrNull()?.startsWith(keyword) == true }
    }

    private fun tags(id: Int) = search.findViewById<RecyclerView>(id).texts(R.id.mTextTag)

    @Test
    fun searchFindsServicesAndEnterprisesAndOpensThem() {
        open()
        // Hot tags load asynchronously after the screen opens.
        waitFor("the hot searches") { tags(R.id.mHotRV).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("停车缴费", "会议室预订"), tags(R.id.mHotRV))
        type("停车")
        loaded("停车")
        // Each shown list starts with a "keyword-section" header and then the names. 停车 matches
        // one service and no enterprise, so the enterprise list is hidden and reads as empty.
        assertEquals(listOf("停车-服务", "停车缴费"), shown(R.id.mServiceRV))
        assertEquals(emptyList<String>(), shown(R.id.mEnterpriseRV))
        // Child 1 is the first result row, child 0 being the header.
        list(R.id.mServiceRV).getChildAt(1).performClick()
        assertEquals("/Park/ParkingMain" to mapOf("intent_data_key" to "h5/parking/index.html"), RouteRecorder.last())
        // Opening a found service also counts it as a hot search on the server, raising 停车缴费's
        // count to 13.
        waitFor("the hot search counted") {
            BackendServer.data.getAsJsonArray("hotServices").map { it.asJsonObject }.first { it["tagName"].asString == "停车缴费" }["count"].asInt.takeIf { it == 13 }
        }

        type("星河")
        loaded("星河")
        assertEquals(listOf("星河-园内企业", "星河软件科技有限公司", "星河智能终端有限公司"), shown(R.id.mEnterpriseRV))
        val name = list(R.id.mEnterpriseRV).getChildAt(1).findViewById<TextView>(R.id.mTextEnterpriseName).text as Spanned
        // Only the matched keyword is coloured: 星河 is two characters at the start of the name,
        // giving one span from 0 to 2.
        assertEquals(listOf(0 to 2), name.getSpans(0, name.length, ForegroundColorSpan::class.java).map { name.getSpanStart(it) to name.getSpanEnd(it) })
        list(R.id.mEnterpriseRV).getChildAt(1).performClick()
        assertEquals("/Business/EnterpriseDetail" to mapOf("intent_data_key" to "101"), RouteRecorder.last())

        // four or more enterprises: three shown, and the rest one tap away
        type("有限公司")
        loaded("有限公司")
        // Four or more matches show three names and a "查看更多企业" footer.
        assertEquals(listOf("有限公司-园内企业", "星河软件科技有限公司", "云帆数据服务有限公司", "芯跃集成电路设计有限公司", "查看更多企业"), shown(R.id.mEnterpriseRV))
        pause()
        (list(R.id.mEnterpriseRV).getChildAt(4) as ViewGroup).getChildAt(0).performClick()
        assertEquals("/Business/SearchEnterpriseMore" to mapOf("intent_data_key" to "有限公司"), RouteRecorder.last())

        // the searches are remembered here, newest first, and one tap searches one again
        open()
        assertEquals(listOf("有限公司", "星河", "停车"), tags(R.id.mRecentRV))
        search.findViewById<RecyclerView>(R.id.mRecentRV).getChildAt(2).performClick()
        loaded("停车")
    }

    @Test
    fun aRecreatedScreenShowsTheResultsOfTheSameKeyword() {
        open()
        type("星河")
        val found = listOf("星河-园内企业", "星河软件科技有限公司", "星河智能终端有限公司")
        waitFor("the enterprises") { shown(R.id.mEnterpriseRV).takeIf { it == found } }
        // recreate() builds a new activity instance while its fragments are restored. The check
        // below makes sure this does not add a second default page.
        search = screen.recreate().get()
        idle()
        assertEquals(1, search.supportFragmentManager.fragments.count { it.tag == "default_page" })
        waitFor("the enterprises again") { shown(R.id.mEnterpriseRV).takeIf { it == found } }
        type("停车")
        loaded("停车")
        // A search after recreation hides the default page behind the results.
        assertTrue(search.supportFragmentManager.findFragmentByTag("default_page")!!.isHidden)
    }

    @Test
    fun anEmptyKeywordSearchesNothingAndNoResultShowsEmpty() {
        open()
        // An empty keyword adds neither a results fragment nor a recent search.
        type("")
        assertNull(results())
        assertEquals(emptyList<String>(), tags(R.id.mRecentRV))
        type("无此服务")
        // A keyword that matches nothing shows the results fragment's empty view and hides both
        // lists.
        waitFor("the empty page") { results()!!.requireView().findViewById<View>(com.td.framework.R.id.td_empty)?.takeIf { it.isShown } }
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.mServiceRV, R.id.mEnterpriseRV).map { list(it).visibility })
    }
}
