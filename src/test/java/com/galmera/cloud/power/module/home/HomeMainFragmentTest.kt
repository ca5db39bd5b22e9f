/*
 * Tests the home tab of MainActivity under Robolectric: park header, banners, marquee, eight-slot
 * service grid, unread badge, news and events lists, collecting and sharing. Navigation is checked
 * through RouteRecorder, read as a path with its extras, and through started intents and toasts.
 * To change what the home shows, tests edit BackendServer.data. They then post an
 * UpdateHomePageEvent or a park bean on the EventBus and wait for the page to follow.
 */
package com.galmera.cloud.power.module.home

import android.content.ClipboardManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.browser.WebBrowserActivity
import com.galmera.cloud.banner_tab.BannerTabView
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.host.RouteRecorder
import com.galmera.cloud.marquee.MarqueeView
import com.galmera.cloud.power.R
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.LocationParkBean
import com.galmera.cloud.power.entity.event.UpdateHomePageEvent
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.home.view.fragment.HomeMainFragment
import com.galmera.cloud.power.module.main.MainActivity
import com.galmera.cloud.power.module.share.WechatShareActivity
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceBean
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeMainFragmentTest : AppTest() {
    /**
     * Set by open(). row() and the jumpToService table use it, so each test must open the screen
     * first.
     */
    private lateinit var home: HomeMainFragment

    @Before
    fun chooseProject() {
        // Each test starts in project "1" with route recording on, and stopRecording ends the
        // recording after the test.
        TokenHelper.saveProjectInfo("1", "星河产业园")
        RouteRecorder.start()
    }

    @After
    fun stopRecording() = RouteRecorder.stop()


    /** The main screen on its home tab, once the home data and the services have come. */
    private fun open(): View {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home fragment is taken to be the main activity's first fragment. The wait ends once
        // menuListData is non-null.
        home = main.supportFragmentManager.fragments.first() as HomeMainFragment
        waitFor("the home page") { home.menuListData }
        return layout()
    }

    private fun layout(): View {
        // Advancing the main looper by 100 ms of fake time runs the tasks due in that span before
        // the view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return home.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Each of the eight slots is looked up by its numbered id name. A hidden slot gives null, so
     * the list shows both the labels and how many slots are used.
     */
    private fun View.slots() = (0..7).map { i ->
        val text = findViewById<TextView>(resources.getIdentifier("mHeadMenuText$i", "id", context.packageName))
        if (text.isShown) text.text.toString() else null
    }

    @Test
    fun homeShowsTheProjectAndOffersRetryWhenItFails() {
        val root = open()
        assertEquals("星河产业园", root.text(R.id.mToolbarText))
        assertEquals(2, root.findViewById<BannerTabView>(R.id.mBannerIndex).count)
        val marquee = root.findViewById<MarqueeView>(R.id.mHomeHeadMarqueeView)
        assertEquals(listOf(2, true), listOf(marquee.childCount, marquee.isFlipping))
        // With the default data, seven services fill the grid and "查看更多" takes the last slot.
        assertEquals(listOf("物业报修", "投诉建议", "停车缴费", "访客邀请", "会议室预订", "园区活动", "园区资讯", "查看更多"), root.slots())
        val news = root.findViewById<View>(R.id.mLatestNewsLayout)
        assertEquals("产业服务", news.text(R.id.mCombinationTitleText))
        assertEquals("星河产业园二期正式开园", news.findViewById<RecyclerView>(R.id.mCombinationRecyclerView).getChildAt(0).text(R.id.mItemContentText))
        assertEquals(2, root.findViewById<View>(R.id.mLatestEventsLayout).findViewById<RecyclerView>(R.id.mCombinationRecyclerView).childCount)

        // another park: an unknown one fails and offers the retry, which loads it once the server knows it
        EventBus.getDefault().post(LocationParkBean.ProjectsBean().apply { id = 404; projectName = "临港园" })
        waitFor("the retry") { root.findViewById<View>(com.td.framework.R.id.td_retry).takeIf { it.isShown } }
        assertEquals("项目不存在", ShadowToast.getTextOfLatestToast())
        // Giving the second home entry project id "404" lets the retry succeed. That entry's page
        // hides the events list, which the wait watches, along with the banner, marquee and news
        // list.
        BackendServer.data.getAsJsonArray("homes")[1].asJsonObject.addProperty("projectId", "404")
        root.findViewById<View>(com.td.framework.R.id.td_retry).performClick()
        waitFor("the park's page") { root.findViewById<View>(R.id.mLatestEventsLayout).takeIf { !it.isShown } }
        assertEquals("临港园", root.text(R.id.mToolbarText))
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(R.id.mBannerIndex, R.id.mHomeHeadMarqueeView, R.id.mLatestNewsLayout)
                .map { root.findViewById<View>(it).visibility })
    }

    @Test
    fun unreadBadgeIsNothingADotTheCountOr99Plus() {
        signIn()
        val root = open()
        val unread = BackendServer.data.getAsJsonArray("unreadMessages")[0].asJsonObject
        // The badge is read as a pair: whether the dot shows, and the count text, or null when
        // that is hidden.
        val badge = { listOf(root.findViewById<View>(R.id.mImageOneMsg).isShown, root.findViewById<TextView>(R.id.mTextMsgUnRead).let { if (it.isShown) it.text.toString() else null }) }
        assertEquals(listOf(false, "3"), badge())
        // Each count is written to the server and the page is reloaded by event. 0 shows nothing,
        // 1 only the dot, 100 is capped at "99+", and 99 shows as is.
        for ((count, shown) in listOf(0 to listOf(false, null), 1 to listOf(true, null), 100 to listOf(false, "99+"), 99 to listOf(false, "99"))) {
            unread.addProperty("count", count)
            EventBus.getDefault().post(UpdateHomePageEvent())
            waitFor("the badge of $count") { badge().takeIf { it == shown } }
        }
    }

    @Test
    fun gridShowsEightSlotsWithMoreLastWhileItFits() {
        val root = open()
        root.findViewById<View>(R.id.mHeadMenuItem7).performClick()
        assertEquals("/Service/MoreService", RouteRecorder.last().first)

        val grid = BackendServer.data.getAsJsonArray("commonServices")[0].asJsonObject
        // Eight menu ids fill all eight slots, so the more slot is dropped and the eighth slot
        // becomes the enterprise square.
        grid.add("menuIds", BackendServer.toJson(listOf(1, 2, 3, 4, 5, 6, 7, 8)))
        EventBus.getDefault().post(UpdateHomePageEvent())
        waitFor("eight services") { root.slots().takeIf { it[7] == "企业广场" } }
        // Waits past the 500 ms click throttle before tapping the same slot again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        root.findViewById<View>(R.id.mHeadMenuItem7).performClick()
        assertEquals("/Business/EnterpriseSquare", RouteRecorder.last().first)

        grid.add("menuIds", BackendServer.toJson(listOf(1, 2)))
        EventBus.getDefault().post(UpdateHomePageEvent())
        // With two services, the more slot moves to third place and the last five slots are
        // hidden.
        waitFor("two services") { root.slots().takeIf { it == listOf("物业报修", "投诉建议", "查看更多", null, null, null, null, null) } }
    }

    @Test
    fun openingAServiceRecordsItHereAndOnTheServer() {
        signIn()
        val root = open()
        assertEquals(listOf("物业报修", "门禁", "园区活动", "查看更多"), root.slots().filterNotNull())
        root.findViewById<View>(R.id.mHeadMenuItem0).performClick()
        // Opening a service routes with its name as the extra and records the user, service and
        // project ids on the server.
        assertEquals("/Service/PropertyService" to mapOf("intent_data_key" to "物业报修"), RouteRecorder.last())
        waitFor("the server's record") { BackendServer.data.getAsJsonArray("recentServices").firstOrNull() }
        assertEquals(BackendServer.toJson(mapOf("userId" to 1, "serviceId" to 1, "projectId" to "1")), BackendServer.data.getAsJsonArray("recentServices")[0])

        // a service the user's enterprise may not use yet only tells so
        RouteRecorder.navigations.clear()
        root.findViewById<View>(R.id.mHeadMenuItem1).performClick()
        assertEquals(app.getString(R.string.permission_limited_uncertified_enterprise_text),
                ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(0, RouteRecorder.navigations.size)
    }

    @Test
    fun menuCodesOpenTheirScreens() {
        open()
        val web = PowerAppConstant.REQUEST_URL + "h5/x"
        // Each row holds a menu code, a jumpType and the expected result: a route path with its
        // intent_data_key extra, or the toast shown when nothing was routed.
        val table = listOf(
                Triple("PROPERTY_DOOR_LOCK", 1, "/Park/ChnstoneAccessControl $web"), Triple("PROPERTY_DOOR_LOCK", null, "/Park/AccessControl null"),
                Triple("PROPERTY_PARKING", null, "/Park/ParkingNativeMain null"), Triple("PROPERTY_PARKING", 3, "/Park/ParkingMain h5/x"),
                Triple("PROPERTY_VISITOR", 1, "/Park/ChnstoneVisitorInvited $web"), Triple("PROPERTY_VISITOR", null, "/Park/VisitorInvited null"),
                Triple("PUBLIC_MEETING_ROOM_RENT", 1, "/Park/ChnstoneMeetingMain $web"), Triple("PUBLIC_MEETING_ROOM_RENT", null, "/Service/MeetingRoomRentalMain null"),
                Triple("PUBLIC_ACTIVITY_GROUND", null, "/Service/Playground null"), Triple("PUBLIC_GROUND_RENT", null, "/Service/TemporaryVenue null"),
                Triple("PUBLIC_ADVERTISEMENT_RENT", null, "/Service/AdvertisementMain null"), Triple("PROJECT_ACTIVITY", null, "/Information/ActivityMain null"),
                Triple("PROJECT_NEWS", null, "/Information/InformationMainFragment null"), Triple("PROJECT_ENTERPRISE_SQUARE", null, "/Business/EnterpriseSquare null"),
                Triple("PROPERTY_NOTICE", null, "/Message/PropertyAnnouncementList null"), Triple("PROPERTY_FEEDBACK", null, "/Personal/Feedback null"),
                Triple("PROPERTY_SUGGESTION", 1, "/Service/PropertyRepairs2 2"), Triple("PROPERTY_SUGGESTION", null, "/Service/PropertyService 说明"),
                Triple("PROPERTY_REPAIR", 1, "/Service/PropertyRepairs2 1"), Triple("PROPERTY_REPAIR", null, "/Service/PropertyService 说明"),
                Triple("PROPERTY_WITHDRAWAL", null, "/Service/PropertyService 说明"), Triple("PROPERTY_RELEASE", null, "/Service/PropertyService 说明"),
                Triple("PROPERTY_RENOVATION", null, "/Service/PropertyService 说明"), Triple("PROPERTY_SETTLED", null, "/Service/PropertyService 说明"),
                Triple("PROPERTY_DEPARTMENT", null, "非常抱歉，暂未开放该功能，敬请期待~"), Triple("PROPERTY_ENERGY", null, "非常抱歉，暂未开放该功能，敬请期待~"),
                Triple("NO_SUCH_CODE", null, "非常抱歉，暂未开放该功能，敬请期待~"))
        // Calls jumpToService directly with url "h5/x" and description "说明". It clears routes and
        // toasts first, so a stale one cannot match.
        val opened = { code: String, jumpType: Int? ->
            RouteRecorder.navigations.clear()
            ShadowToast.reset()
            home.jumpToService(MoreServiceBean().apply { menuCode = code; this.jumpType = jumpType; url = "h5/x"; description = "说明" }, 0)
            if (RouteRecorder.navigations.isEmpty()) ShadowToast.getTextOfLatestToast()
            else RouteRecorder.last().let { (path, extras) -> "$path ${extras["intent_data_key"]}" }
        }
        // For example, PROPERTY_DOOR_LOCK with jumpType 1 passes REQUEST_URL plus "h5/x", while
        // null gives the plain access-control route with no extra. The message names a failing
        // row's code and jumpType.
        table.forEach { (code, jumpType, screen) -> assertEquals("$code $jumpType", screen, opened(code, jumpType)) }
        // In project "99", the same parking code with jumpType 3 routes to a different parking
        // page.
        TokenHelper.saveProjectInfo("99", "天府软件园")
        assertEquals("/Park/CDParkingPage h5/x", opened("PROPERTY_PARKING", 3))
    }

    @Test
    fun bannersOpenTheirInAppLinkOrWebPage() {
        val pages = open().findViewById<ViewGroup>(R.id.mBannerView).getChildAt(0) as ViewGroup
        pages.getChildAt(0).performClick()
        // The first banner is an in-app link, routed with "banner" as its from extra.
        assertEquals("/Park/ParkingMain" to mapOf("from" to "banner", "intent_data_key2" to "停车缴费首页"), RouteRecorder.last())
        // Sleeps 750 ms of real time, rather than advancing the looper, to get past the 500 ms
        // click throttle.
        Thread.sleep(750)
        pages.getChildAt(1).performClick()
        val page = nextStarted()
        // The second banner opens its page in WebBrowserActivity, with the URL as the intent data.
        assertEquals(listOf(WebBrowserActivity::class.java.name, "https://www.cloud-park.example/power/festival.html"),
                listOf(page.component!!.className, page.dataString))
    }

    private fun row(list: Int, index: Int) =
            home.requireView().findViewById<View>(list).findViewById<RecyclerView>(R.id.mCombinationRecyclerView).getChildAt(index)

    @Test
    fun collectingThenCancellingChangesTheUsersCollections() {
        signIn()
        open()
        val collect = row(R.id.mLatestEventsLayout, 0).findViewById<View>(R.id.mItemCollectionButton)
        // filed by what each is (activity 2, news 1), though the app sends 1 for both
        val collections = { BackendServer.data.getAsJsonArray("collections").map { it.asJsonObject.let { c -> c["resourceId"].asLong to c["type"].asInt } } }
        collect.performClick()
        waitFor("collected") { collect.takeIf { it.isSelected } }
        // Collecting the first event stores (101, 2) and selects the button. The news tap then
        // adds (201, 1), and a second event tap removes only the event's entry.
        assertEquals(listOf(listOf(101L to 2), "收藏成功"), listOf(collections(), ShadowToast.getTextOfLatestToast()))
        row(R.id.mLatestNewsLayout, 0).findViewById<View>(R.id.mItemCollectionButton).performClick()
        waitFor("the news item collected") { collections().takeIf { it == listOf(101L to 2, 201L to 1) } }
        collect.performClick()
        waitFor("cancelled") { collect.takeIf { !it.isSelected } }
        assertEquals(listOf(listOf(201L to 1), "取消成功"), listOf(collections(), ShadowToast.getTextOfLatestToast()))

        TokenHelper.clearTokenInfo()
        // With the token cleared, the same tap routes to the login screen.
        collect.performClick()
        assertEquals("/entrance/login", RouteRecorder.last().first)
    }

    @Test
    fun sharingSendsThePageToWechatOrCopiesItsLink() {
        open()
        // Opens the share dialog on the first event row and lays it out. It then sends a down and
        // an up touch at the centre of the chosen grid item, found from the item's left and top
        // plus half its size.
        val tap = { position: Int ->
            row(R.id.mLatestEventsLayout, 0).findViewById<View>(R.id.mItemShareButton).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            layout()
            val grid = dialog.findViewById<RecyclerView>(R.id.rvShare)
            val item = grid.getChildAt(position)
            val (x, y) = item.left + item.width / 2f to item.top + item.height / 2f
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }
            dialog
        }
        val url = "https://www.cloud-park.example/power/activity/detail?id=101&userMark=SUPER_APP&memberId=2"
        // Position 0 closes the dialog and starts WechatShareActivity. Built from that intent, it
        // sends WeChat the link, title and chat scene, then finishes.
        assertEquals(false, tap(0).isShowing)
        val screen = Robolectric.buildActivity(WechatShareActivity::class.java, nextStarted()).setup().get()
        val wechat = shadowOf(app).nextStartedActivity
        assertEquals(listOf(true, "com.tencent.mm", url, "园区篮球友谊赛", SendMessageToWX.Req.WXSceneSession), listOf(screen.isFinishing, wechat.component!!.packageName,
                wechat.getStringExtra("_wxwebpageobject_webpageUrl"), wechat.getStringExtra("_wxobject_title"), wechat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1)))
        // Position 2 closes the dialog and puts the same link on the clipboard, with a toast.
        assertEquals(false, tap(2).isShowing)
        val clipboard = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertEquals(listOf(url, "复制链接成功"), listOf(clipboard, ShadowToast.getTextOfLatestToast()))
    }
}
