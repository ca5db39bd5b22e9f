/*
 * Exercises the "more services" screen: how it lists the user's own services and the service
 * groups, and what a tap on a card does depending on the service's limits and the login. It also
 * covers the edit mode, which adds, removes, drags and saves the user's services. Every test
 * chooses project "1" and reaches the screen through the "/Service/MoreService" route, building
 * the activity from the started intent. Cards are found through MoreServiceCardAdapter data, whose
 * description holds the shown name. Saved results are read back from the server's commonServices
 * and recentServices arrays.
 */
package com.galmera.cloud.power.module.service

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.host.RouteRecorder
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.event.UpdateHomePageEvent
import com.galmera.cloud.power.module.business.module.infrastructure.pause
import com.galmera.cloud.power.module.business.module.infrastructure.texts
import com.galmera.cloud.power.module.service.module.basic.view.activity.MoreServiceNewActivity
import com.galmera.cloud.power.module.service.module.basic.view.adapter.MoreServiceCardAdapter
import com.galmera.cloud.power.service.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MoreServiceTest : AppTest() {
    /**
     * Reassigned when a test builds a fresh screen, so the helpers below always read the latest
     * instance.
     */
    private lateinit var more: MoreServiceNewActivity

    @Before
    fun chooseProject() = TokenHelper.saveProjectInfo("1", "星河产业园")

    @After
    fun stopRecording() = RouteRecorder.stop()

    /** The screen as the home grid's "more" slot opens it, once its services have come. */
    private fun open() {
        ARouter.getInstance().build("/Service/MoreService").navigation(app)
        more = Robolectric.buildActivity(MoreServiceNewActivity::class.java, nextStarted()).setup().get()
        // Recording starts only after the services have loaded, so the opening navigation never
        // shows up in RouteRecorder.
        loaded()
        RouteRecorder.start()
    }

    /**
     * The group list's adapter may be unset or empty right after setup; the wait ends once it
     * holds at least one group.
     */
    private fun loaded() = waitFor("the services") { groupList().adapter?.takeIf { it.itemCount > 0 } }

    private fun groupList() = more.findViewById<RecyclerView>(R.id.mMoreServiceList)

    /**
     * My services as the adapter holds them, by description. In edit mode the list ends with an
     * extra entry whose description is empty, which is why expected lists there end with "".
     */
    private fun mine() = (more.findViewById<RecyclerView>(R.id.mMyServiceRV).adapter as MoreServiceCardAdapter).data.map { it.description }

    /**
     * Reads only the group items attached as children, each as its title paired with the names in
     * its inner card list.
     */
    private fun groups(): List<Pair<String, List<String>>> = (0 until groupList().childCount).map { i ->
        val item = groupList().getChildAt(i)
        item.findViewById<TextView>(R.id.mTitleText).text.toString() to
                (item.findViewById<RecyclerView>(R.id.mRecycleRV).adapter as MoreServiceCardAdapter).data.map { it.description }
    }

    /** The card of [name] in the groups (or in my services), then its [part]. */
    private fun tap(name: String, part: Int = R.id.mItemContent, mine: Boolean = false) {
        pause()
        // Searches either my services or every group's inner list and takes the first list that
        // has a card with that description. A name found nowhere makes first() throw, and a card
        // that is not laid out makes the !! fail.
        val lists = if (mine) listOf(more.findViewById(R.id.mMyServiceRV))
        else (0 until groupList().childCount).map { groupList().getChildAt(it).findViewById<RecyclerView>(R.id.mRecycleRV) }
        val list = lists.first { l -> (l.adapter as MoreServiceCardAdapter).data.any { it.description == name } }
        // The adapter position is used, not the child index, because
        // findViewHolderForAdapterPosition looks cards up by position.
        val index = (list.adapter as MoreServiceCardAdapter).data.indexOfFirst { it.description == name }
        list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(part).performClick()
        // idle() lets the click's effects (dialogs, routes, list changes) run before the caller
        // asserts.
        idle()
    }

    @Test
    fun moreServicesShowMyServicesAndTheGroupsAndOpenOne() {
        open()
        assertEquals(listOf("物业报修", "投诉建议", "停车缴费", "访客邀请", "会议室预订"), mine())
        assertEquals(View.VISIBLE, more.findViewById<View>(R.id.mImageEllipsis).visibility)
        assertEquals(listOf("物业服务" to listOf("物业报修", "投诉建议", "停车缴费", "访客邀请", "门禁", "能耗管理", "通知公告"),
                "公共资源" to listOf("会议室预订", "场地租赁", "广告位租赁"), "园区服务" to listOf("园区活动", "园区资讯", "企业广场")), groups())
        tap("停车缴费")
        assertEquals("/Park/ParkingMain" to mapOf("intent_data_key" to "h5/parking/index.html"), RouteRecorder.last())
    }

    @Test
    fun onlyUnlimitedServicesOpenOthersTellWhyOrAskToLogIn() {
        open()
        // Resolves a string resource, so the expected dialog text follows the app's own strings.
        val limited = { text: Int -> app.getString(text) }
        // Each service is paired with its expected outcome: a limitation dialog's message, a route
        // path, or null when the tap neither shows a dialog nor navigates. While signed out,
        // "访客邀请" routes to the login.
        val table = listOf("能耗管理" to limited(R.string.permission_limited_text),
                "场地租赁" to limited(R.string.permission_limited_enterprise_disabled_text),
                "广告位租赁" to limited(R.string.permission_limited_certified_enterprise_text),
                "门禁" to limited(R.string.permission_limited_certified_enterprise_text),
                "访客邀请" to "/entrance/login", "通知公告" to null, "物业报修" to "/Service/PropertyService")
        table.forEach { (name, outcome) ->
            RouteRecorder.navigations.clear()
            ShadowDialog.reset()
            tap(name)
            val dialog = ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
            // The dialog message takes precedence; the last navigation's path is compared only
            // when no dialog appeared.
            assertEquals(name, outcome, dialog ?: RouteRecorder.navigations.lastOrNull()?.path)
        }
        // Nothing opened while signed out is recorded as recently used.
        assertEquals(0, BackendServer.data.getAsJsonArray("recentServices").size())

        // editing wants a login; after it the screen reloads with the user's services, and what the user opens is recorded
        more.findViewById<View>(R.id.mTextEdit).performClick()
        assertEquals("/entrance/login", RouteRecorder.last().first)
        signIn()
        // After signing in, posting PowerLoginEvent makes the screen reload with the signed-in
        // user's services.
        EventBus.getDefault().post(PowerLoginEvent())
        waitFor("the user's services") { mine().takeIf { it == listOf("物业报修", "门禁", "园区活动") } }
        tap("园区活动")
        waitFor("the server's record") { BackendServer.data.getAsJsonArray("recentServices").firstOrNull() }
        // A fresh screen is built without an intent; its first group is "最近使用", holding the
        // service just opened.
        more = Robolectric.buildActivity(MoreServiceNewActivity::class.java).setup().get()
        loaded()
        assertEquals("最近使用" to listOf("园区活动"), groups()[0])
    }

    /** Long-presses my service at [from] and drags it a little past the one at [to]. */
    private fun drag(from: Int, to: Int) {
        val list = more.findViewById<RecyclerView>(R.id.mMyServiceRV)
        // Centres of the two cards in list coordinates, taken from their view holders' bounds.
        val (a, b) = listOf(from, to).map { list.findViewHolderForAdapterPosition(it)!!.itemView.let { v -> v.left + v.width / 2f to v.top + v.height / 2f } }
        val down = SystemClock.uptimeMillis()
        // Every event shares the gesture's down time and uses the current uptime as its event
        // time, so the events form one gesture.
        val touch = { action: Int, at: Pair<Float, Float> -> list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.first, at.second, 0)) }
        touch(MotionEvent.ACTION_DOWN, a)
        // Holding the finger down for 700 ms lets the long press register before any move, so the
        // moves drag the card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        // Eleven steps of a tenth each end 10% beyond the target centre. For example, from x 50 to
        // x 250, step 11 lands at 50 + 200 × 11 / 10 = 270, so the drag crosses the target.
        for (step in 1..11) {
            touch(MotionEvent.ACTION_MOVE, a.first + (b.first - a.first) * step / 10 to a.second + (b.second - a.second) * step / 10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        touch(MotionEvent.ACTION_UP, b)
        idle()
    }

    class HomeUpdates {
        var count = 0

        @Subscribe
        fun on(event: UpdateHomePageEvent) {
            count++
        }
    }

    /**
     * Takes the first commonServices entry for user 1, with its menuIds in saved order. The
     * isJsonNull check comes first because Gson's asInt on a JsonNull throws.
     */
    private fun savedIds() = BackendServer.data.getAsJsonArray("commonServices").map { it.asJsonObject }
            .first { !it["userId"].isJsonNull && it["userId"].asInt == 1 }["menuIds"].asJsonArray.map { it.asInt }

    @Test
    fun editingMyServicesAddsRemovesReordersAndSavesThemForHome() {
        signIn()
        open()
        // Registered before editing, so it counts only the update posted by this test's save.
        val home = HomeUpdates().also { EventBus.getDefault().register(it) }
        more.findViewById<View>(R.id.mTextEdit).performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.mLayoutEdit, R.id.mLayoutTitle).map { more.findViewById<View>(it).visibility })
        assertEquals(listOf("物业报修", "门禁", "园区活动", ""), mine())
        // Adding puts the service at the end of my services, before the empty entry.
        tap("停车缴费", R.id.mImageOperationAdd)
        assertEquals(listOf("物业报修", "门禁", "园区活动", "停车缴费", ""), more.findViewById<RecyclerView>(R.id.mMyServiceRV).texts(R.id.mTextName))
        tap("门禁", R.id.mImageOperationDelete, mine = true)
        // Worked example: after adding 停车缴费 and removing 门禁, my services are [物业报修, 园区活动, 停车缴费].
        // Dragging position 2 to 0 gives [停车缴费, 物业报修, 园区活动], which the server stores as ids [3, 1,
        // 6].
        drag(2, 0)
        assertEquals(listOf("停车缴费", "物业报修", "园区活动", ""), mine())
        more.findViewById<View>(R.id.mTextFinish).performClick()
        waitFor("the saved services") { savedIds().takeIf { it == listOf(3, 1, 6) } }
        idle()
        // A successful save posts one home update, leaves edit mode and brings the title bar back.
        assertEquals(listOf(1, View.GONE, View.VISIBLE), listOf(home.count) + listOf(R.id.mLayoutEdit, R.id.mLayoutTitle).map { more.findViewById<View>(it).visibility })
        assertEquals(listOf("停车缴费", "物业报修", "园区活动"), mine())
        EventBus.getDefault().unregister(home)
    }

    @Test
    fun aDragAfterAReloadMovesAndSavesTheServicesShown() {
        signIn()
        open()
        // The adapter's list object before the reload; the wait below compares it by identity to
        // know the reload replaced it.
        val before = (more.findViewById<RecyclerView>(R.id.mMyServiceRV).adapter as MoreServiceCardAdapter).data
        EventBus.getDefault().post(PowerLoginEvent())
        waitFor("the reload") { (more.findViewById<RecyclerView>(R.id.mMyServiceRV).adapter as MoreServiceCardAdapter).data.takeIf { it !== before } }
        more.findViewById<View>(R.id.mTextEdit).performClick()
        idle()
        // The drag must move the reloaded list: [物业报修, 门禁, 园区活动] with position 2 dragged to 0
        // becomes [园区活动, 物业报修, 门禁], saved as [6, 1, 9].
        drag(2, 0)
        assertEquals(listOf("园区活动", "物业报修", "门禁", ""), mine())
        more.findViewById<View>(R.id.mTextFinish).performClick()
        waitFor("the saved order") { savedIds().takeIf { it == listOf(6, 1, 9) } }
    }

    @Test
    fun myServicesHoldSevenAndCancelGoesBackToTheLastSaved() {
        signIn()
        open()
        val edit = { more.findViewById<View>(R.id.mTextEdit).performClick() }
        edit()
        // Three services plus five adds would make eight. The first four fill the list to seven,
        // and the fifth, 通知公告, is refused with a toast.
        listOf("投诉建议", "停车缴费", "访客邀请", "能耗管理", "通知公告").forEach { tap(it, R.id.mImageOperationAdd) }
        assertEquals("首页最多添加7个服务", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("物业报修", "门禁", "园区活动", "投诉建议", "停车缴费", "访客邀请", "能耗管理", ""), mine())
        pause()
        // Cancel drops the unsaved edits and nothing reaches the server, which still holds [1, 9,
        // 6].
        more.findViewById<View>(R.id.mTextCancel).performClick()
        assertEquals(listOf("物业报修", "门禁", "园区活动"), mine())
        assertEquals(listOf(1, 9, 6), savedIds())

        // after a save, cancel goes back to what was saved
        pause()
        edit()
        tap("投诉建议", R.id.mImageOperationAdd)
        more.findViewById<View>(R.id.mTextFinish).performClick()
        // The save appends 投诉建议's id 2. From then on, cancel returns to these four services rather
        // than to the first three.
        waitFor("the saved services") { savedIds().takeIf { it == listOf(1, 9, 6, 2) } }
        idle()
        pause()
        edit()
        tap("物业报修", R.id.mImageOperationDelete, mine = true)
        pause()
        more.findViewById<View>(R.id.mTextCancel).performClick()
        assertEquals(listOf("物业报修", "门禁", "园区活动", "投诉建议"), mine())

        // a save the server refuses tells why
        BackendServer.data.getAsJsonArray("users").remove(0)
        pause()
        edit()
        tap("门禁", R.id.mImageOperationDelete, mine = true)
        more.findViewById<View>(R.id.mTextFinish).performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast().takeIf { it == "请先登录" } }
        assertEquals(listOf(1, 9, 6, 2), savedIds())
    }
}
