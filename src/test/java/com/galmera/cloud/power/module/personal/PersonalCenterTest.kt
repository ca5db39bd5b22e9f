/*
 * Drives the main screen's personal tab under Robolectric and checks what its shell fragment, its
 * enterprise page and its personal page show, and where their taps lead. Before each test a
 * project is saved. A test then saves a token with a role, or none, and open() builds
 * MainActivity, switches to the tab, waits for the shell and for a pager with the expected page
 * count, and only then starts RouteRecorder. Tests change the fixture objects in
 * BackendServer.data in place, then post EventBus events or pull to refresh so the pages reload
 * and show the change. Expected texts are read through text(), where a hidden view counts as null.
 */
package com.galmera.cloud.power.module.personal

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.custom.SegmentTabLayout
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.host.RouteRecorder
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.PersonalCenterAdapterBean
import com.galmera.cloud.power.entity.event.EnterpriseInfoUpdateEvent
import com.galmera.cloud.power.entity.event.PersonalInformationEvent
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.global.constant.PowerAppConstant
import com.galmera.cloud.power.module.business.module.certification.view.activity.EmployeeCertificationActivity
import com.galmera.cloud.power.module.business.module.infrastructure.texts
import com.galmera.cloud.power.module.business.module.management.view.activity.StaffManagementListActivity
import com.galmera.cloud.power.module.business.module.permission.view.activity.PermissionManagementActivity
import com.galmera.cloud.power.module.main.MainActivity
import com.galmera.cloud.power.module.personal.module.user.view.activity.EditInformationActivity
import com.galmera.cloud.power.module.personal.module.user.view.activity.PersonalInformationActivity
import com.galmera.cloud.power.module.personal.module.user.view.fragment.EnterpriseCenterFragment
import com.galmera.cloud.power.module.personal.module.user.view.fragment.PersonalCenterRightFragment
import com.galmera.cloud.power.module.personal.module.user.view.fragment.PersonalMainFragment
import com.galmera.cloud.power.profile.R
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PersonalCenterTest : AppTest() {
    /**
     * Assigned only inside open(). pager() and page() read it, so every test calls them after
     * open().
     */
    private lateinit var shell: PersonalMainFragment

    /**
     * Runs before every test, so every screen built below starts with project "1" already chosen.
     */
    @Before
    fun chooseProject() = TokenHelper.saveProjectInfo("1", "星河产业园")

    @After
    fun stopRecording() = RouteRecorder.stop()

    /**
     * Saves a bearer token whose roleList is a single role. In these tests ADMIN leads to two
     * pages, while STAFF, or no login at all, leads to one.
     */
    private fun login(token: String, role: String) = TokenHelper.saveTokenInfo(TokenBean().apply {
        access_token = token
        token_type = "bearer"
        roleList = role
    })

    /** The main screen's personal tab, once its pages are there; then the router is recorded. */
    private fun open(pages: Int): ViewPager {
        // setup() takes the activity through create, start and resume, so its tab views exist to
        // be clicked.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tab id comes from the app module's R, not from the profile module's R imported
        // above.
        main.findViewById<View>(com.galmera.cloud.power.R.id.mTabPersonal).performClick()
        // The cast to a nullable type gives null until the shell is among the activity's
        // fragments.
        shell = waitFor("the personal tab") { main.supportFragmentManager.fragments.firstOrNull { it is PersonalMainFragment } as PersonalMainFragment? }
        // Runs the main thread's pending work for 500 ms of clock time before the recorder starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        RouteRecorder.start()
        // Returns only once the pager's adapter counts exactly pages. For example, open(2) keeps
        // waiting while the shell still shows its single personal page.
        return pager(pages)
    }

    /**
     * With no adapter yet, count is null, which never equals pages, so the block stays null.
     */
    private fun pager(pages: Int) = waitFor("$pages pages") { shell.requireView().findViewById<ViewPager>(R.id.mViewPager).takeIf { it.adapter?.count == pages } }

    /**
     * Reified T lets the type check run at runtime. Requiring a non-null view keeps the callers'
     * requireView() from throwing while the page is still being created.
     */
    private inline fun <reified T> page(): T = waitFor("the page") { shell.childFragmentManager.fragments.firstOrNull { it is T && it.view != null } as T? }

    /**
     * Yields null for a view that is not shown, which is how expected lists mark hidden fields.
     * isShown is also false when a parent is hidden.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).let { if (it.isShown) it.text.toString() else null }

    /**
     * Advances the main looper 600 ms before the click and runs idle() after it, so the caller
     * asserts on what the click left behind.
     */
    private fun View.tap(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Reads mNameTv of each child the RecyclerView has laid out, so only attached rows are listed.
     */
    private fun RecyclerView.labels() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.mNameTv).text.toString() }

    /**
     * Returns the live fixture object whose key field equals value, not a copy, so addProperty on
     * it changes what the backend serves next. first() throws NoSuchElementException when no row
     * matches.
     */
    private fun record(table: String, key: String, value: String) =
            BackendServer.data.getAsJsonArray(table).map { it.asJsonObject }.first { it[key].asString == value }

    /** 李四's application to enterprise 101. */
    private fun application() = record("staffApplications", "id", "301")

    /**
     * With an admin token the shell shows two titled tabs over two pages, plus pull to refresh and
     * a settings icon.
     */
    @Test
    fun shellShowsTheEnterpriseAndMyPagesWithTabsRefreshAndSettings() {
        login("token-zhangsan", "ADMIN")
        val pager = open(2)
        val root = shell.requireView()
        val tabs = root.findViewById<SegmentTabLayout>(R.id.mTabLayout)
        // The tab layout's first child is the row of tab titles, and its TextViews are read in
        // order.
        assertEquals(listOf("企业中心", "个人中心"), (tabs.getChildAt(0) as ViewGroup).let { row -> (0 until row.childCount).map { (row.getChildAt(it) as TextView).text } })
        (tabs.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        assertEquals(1, pager.currentItem)
        pager.currentItem = 0
        assertEquals(0, tabs.currentTab)

        // pull to refresh reloads the pages
        record("profiles", "userId", "1").addProperty("nickname", "张三丰")
        // SwipeRefreshLayout offers no public call that fires its listener, so the private
        // mListener field is read by reflection and onRefresh() is called as a swipe would call
        // it.
        val refresh = root.findViewById<SwipeRefreshLayout>(R.id.mPersonalMainRefresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Only a reload after the refresh can bring the nickname changed in the fixture above onto
        // the personal page.
        waitFor("the new nickname") { page<PersonalCenterRightFragment>().requireView().text(R.id.mPersonalTv)?.takeIf { it == "张三丰" } }
        // Once the pages have reloaded, the spinner must have been turned off.
        assertEquals(false, refresh.isRefreshing)

        // The settings icon leaves through the router, so only the recorded path is checked.
        root.tap(R.id.mSettingImg)
        assertEquals("/Personal/Setting", RouteRecorder.last().first)
    }

    @Test
    fun shellShowsOnePageOrTwoByModuleAndRechecksOnLogin() {
        // Without a token the shell has one page, shows a plain title and hides the tab layout.
        val pager = open(1)
        val root = shell.requireView()
        assertEquals(listOf("个人中心", false), listOf(root.text(R.id.mTitleTv), root.findViewById<View>(R.id.mTabLayout).isShown))
        login("token-zhangsan", "ADMIN")
        // The login event makes the shell check the saved token again. 200 ms of main-looper time
        // lets it react before pager(2) waits for the second page.
        EventBus.getDefault().post(PowerLoginEvent())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        pager(2)
        // With two pages the title is hidden (null) and the tabs show. The pager starts on index
        // 0, the enterprise page.
        assertEquals(listOf(null, true), listOf(root.text(R.id.mTitleTv), root.findViewById<View>(R.id.mTabLayout).isShown))
        assertEquals(0, pager.currentItem)

        // a member of staff in review has no enterprise console
        login("token-lisi", "STAFF")
        // A STAFF token whose application is still under review takes the shell back to one page.
        EventBus.getDefault().post(PowerLoginEvent())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        pager(1)
    }

    @Test
    fun myPageShowsTheProfileCertifiedCompanySectionsAndVisitors() {
        // In certificationStepShowsApplyOrItsState, checkState 2 shows the company name instead of
        // an apply button or a state, so here the user appears certified.
        application().addProperty("checkState", 2)
        login("token-lisi", "STAFF")
        open(1)
        val me = page<PersonalCenterRightFragment>().requireView()
        // The visitor list fills only after its data arrives, so the other reads come after this
        // wait.
        val visitors = waitFor("the visitors") { me.findViewById<RecyclerView>(R.id.mVisitorRecycleView).takeIf { it.childCount > 0 } }
        // An unset nickname shows a placeholder, and both the apply button and the state text are
        // hidden (null) once the company shows.
        assertEquals(listOf("昵称（未设置）", "好好工作", "星河软件科技有限公司", null, null),
                listOf(R.id.mPersonalTv, R.id.mAutographTv, R.id.mCompanyTv, R.id.mApplyTv, R.id.mRightStateTv).map { me.text(it) })
        assertEquals(listOf("我的订单", "我的月卡", "缴费记录", "我的停车券"), me.findViewById<RecyclerView>(R.id.mTwoRecycleView).labels())
        assertEquals(listOf("会议预约", "我的报名", "我的收藏", "健康打卡"), me.findViewById<RecyclerView>(R.id.mOnRecycleView).labels())
        assertEquals(listOf("通讯录"), me.findViewById<RecyclerView>(R.id.mThreeRecycleView).labels())
        // Each visitor row is rendered as its name and its state text joined by a space.
        assertEquals(listOf("赵六 进行中", "孙七 已结束"), (0 until visitors.childCount).map { visitors.getChildAt(it).let { row -> "${row.text(R.id.mNameTv)} ${row.text(R.id.mStateTv)}" } })

        me.tap(R.id.mCompanyTv)
        // The company row passes the enterprise id "101" under intent_data_key. Other extras are
        // not compared here, while the contact-list route below must carry exactly that one extra.
        assertEquals("/Business/EnterpriseDetail" to "101", RouteRecorder.last().let { it.first to it.second["intent_data_key"] })
        me.findViewById<RecyclerView>(R.id.mThreeRecycleView).getChildAt(0).performClick()
        assertEquals("/Business/EnterpriseMailListActivity" to mapOf("intent_data_key" to "101"), RouteRecorder.last())
        me.tap(R.id.rlPersonDetails)
        // The header row starts PersonalInformationActivity directly rather than through the
        // router, so it is checked through nextStarted().
        assertEquals(PersonalInformationActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun loggedOutHeaderOffersTheLogin() {
        open(1)
        val me = page<PersonalCenterRightFragment>().requireView()
        waitFor("the modules") { me.findViewById<RecyclerView>(R.id.mOnRecycleView).takeIf { it.childCount > 0 } }
        // Logged out, the header shows the login prompt, and both the signature line and the whole
        // visitor block are hidden.
        assertEquals(listOf("登录/注册", null, false), listOf(me.text(R.id.mPersonalTv), me.text(R.id.mAutographTv), me.findViewById<View>(R.id.mVisitorContentLl).isShown))
        for (id in listOf(R.id.rlPersonDetails, R.id.mHeaderImg, R.id.mApplyTv)) {
            // Clearing first makes last() belong to this tap alone, since each of the three ids
            // must route to the login page by itself.
            RouteRecorder.navigations.clear()
            me.tap(id)
            assertEquals("/entrance/login", RouteRecorder.last().first)
        }
    }

    @Test
    fun certificationStepShowsApplyOrItsState() {
        login("token-lisi", "STAFF")
        open(1)
        val me = page<PersonalCenterRightFragment>().requireView()
        // Reads apply, state and company in that order. A slot is null when hidden, so each
        // expected triple shows exactly one of them.
        val shown = { listOf(R.id.mApplyTv, R.id.mRightStateTv, R.id.mCompanyTv).map { me.text(it) } }
        // The fixture starts this user's application under review, and tapping the state text
        // leads to the join page.
        waitFor("the state") { shown().takeIf { it == listOf(null, "审核中", null) } }
        me.tap(R.id.mRightStateTv)
        assertEquals("/Business/JoinEnterpriseActivity", RouteRecorder.last().first)
        // Because to is left-associative, each entry parses as (enterprise state to checkState) to
        // the expected triple. Within the loop the local texts shadows the imported texts
        // function. For example, state 1 with checkState 2 shows the company, state 0 with
        // checkState 2 shows the disabled text, and checkState 7, like 0, brings back the apply
        // button.
        for ((states, texts) in listOf(1 to 0 to listOf("申请", null, null), 1 to 2 to listOf(null, null, "星河软件科技有限公司"),
                1 to 3 to listOf(null, "审核不通过", null), 1 to 4 to listOf(null, "企业认证已解绑", null), 1 to 5 to listOf(null, "加入企业", null),
                0 to 2 to listOf(null, "企业已停用", null), 1 to 7 to listOf("申请", null, null))) {
            record("enterprises", "id", "101").addProperty("state", states.first)
            application().addProperty("checkState", states.second)
            // PersonalInformationEvent makes the personal page reload from the changed fixture.
            EventBus.getDefault().post(PersonalInformationEvent())
            waitFor("the step of $states") { shown().takeIf { it == texts } }
        }
        // With the application record removed altogether, the page falls back to the apply button.
        BackendServer.data.getAsJsonArray("staffApplications").remove(application())
        EventBus.getDefault().post(PersonalInformationEvent())
        waitFor("no staff record") { shown().takeIf { it == listOf("申请", null, null) } }
    }

    @Test
    fun enterpriseCentreShowsTheCardConsoleAndPermissionEntry() {
        login("token-zhangsan", "ADMIN")
        open(2)
        val centre = page<EnterpriseCenterFragment>().requireView()
        val console = waitFor("the console") { centre.findViewById<RecyclerView>(R.id.mControlRecycleView).takeIf { it.childCount > 0 } }
        // The expected entry date and day count come from this fixed millisecond value. The date
        // uses the JVM's default time zone, and the count is whole days by integer division: 2.5
        // days of elapsed milliseconds gives 共 2 天.
        val since = 1700000000000L
        assertEquals(listOf("星河软件科技有限公司", "软件开发", "20-99人", "已上市", SimpleDateFormat("yyyy-MM-dd").format(Date(since)) + "入驻",
                "共 ${(System.currentTimeMillis() - since) / 86_400_000L} 天"),
                listOf(R.id.mCompanyTv, R.id.tvCompanyIndustryType, R.id.tvCompanyNumber, R.id.tvCompanyListType, R.id.tvEnterTime, R.id.tvEnterDay).map { centre.text(it) })
        // The clicks below rely on index 0 being staff certification and index 1 staff management.
        assertEquals(listOf("员工认证", "员工管理", "企业信息", "企业账单"), console.labels())

        console.getChildAt(1).performClick()
        assertEquals("/Business/StaffManagementListActivity" to mapOf("intent_data_key" to "101"), RouteRecorder.last())
        // The permission entry is checked by path only, while the card's body opens the enterprise
        // detail with the id.
        centre.tap(R.id.mPowerManagerTv)
        assertEquals("/Business/EnterpriseAuthorityManagement", RouteRecorder.last().first)
        centre.tap(R.id.mPersonContentTv)
        assertEquals("/Business/EnterpriseDetail" to "101", RouteRecorder.last().let { it.first to it.second["intent_data_key"] })
    }

    @Test
    fun aManagerSignedInByCodeHasTheSavedNicknameAndTheEnterprisesStaffApplicationsAndFunctions() {
        signInByCode("13800000001", "123456")
        // The extras give the current value and type 0, the nickname field.
        val editor = Robolectric.buildActivity(EditInformationActivity::class.java,
                Intent().putExtra("intent_data_key", "小张").putExtra("intent_data_key2", 0)).setup().get()
        editor.findViewById<EditText>(R.id.mTextEdit).setText("张经理")
        editor.findViewById<View>(R.id.saveTv).performClick()
        // The pages are opened only after the editor has finished.
        waitFor("the save") { editor.isFinishing.takeIf { it } }
        open(2)
        waitFor("the nickname") { page<PersonalCenterRightFragment>().requireView().text(R.id.mPersonalTv)?.takeIf { it == "张经理" } }

        val centre = page<EnterpriseCenterFragment>().requireView()
        val console = waitFor("the console") { centre.findViewById<RecyclerView>(R.id.mControlRecycleView).takeIf { it.childCount > 0 } }
        // Evaluated after each click, it builds the Intent the router would have delivered,
        // carrying the id from the last recorded navigation.
        val routed = { Intent().putExtra("intent_data_key", RouteRecorder.last().second["intent_data_key"]) }
        console.getChildAt(1).performClick()
        val staff = Robolectric.buildActivity(StaffManagementListActivity::class.java, routed()).setup().get()
        // mDataList and mDatas are the screens' loaded lists, and each wait ends when its size
        // reaches the expected count.
        waitFor("the staff") { staff.mDataList.takeIf { it.size == 8 } }
        console.getChildAt(0).performClick()
        val review = Robolectric.buildActivity(EmployeeCertificationActivity::class.java, routed()).setup().get()
        waitFor("the applications") { review.mDatas.takeIf { it.size == 3 } }
        centre.tap(R.id.mPowerManagerTv)
        // The permission screen is built without an Intent, so it gets no extras.
        val counts = Robolectric.buildActivity(PermissionManagementActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.mPermissionManagementRv)
        // ifEmpty turns the empty list seen before any rows appear into null, so the wait goes on.
        assertEquals(listOf("共3个", "共2个", "共1个", "共2个"), waitFor("the counts") { counts.texts(R.id.businessTextview).ifEmpty { null } })
    }

    @Test
    fun aRefusedCentreShowsItsRetryAndTheRetryReloads() {
        login("token-zhangsan", "ADMIN")
        open(2)
        val centre = page<EnterpriseCenterFragment>().requireView()
        waitFor("the card") { centre.text(R.id.mCompanyTv)?.ifEmpty { null } }
        val staff = BackendServer.data.getAsJsonArray("enterpriseStaff")
        // remove(0) returns the record, which is later added back at the end of the array rather
        // than at index 0.
        val me = staff.remove(0)
        EventBus.getDefault().post(EnterpriseInfoUpdateEvent())
        // td_retry comes from the framework module's R. findViewById can return null before that
        // view exists, hence the safe call.
        val retry = waitFor("the retry") { centre.findViewById<View>(com.td.framework.R.id.td_retry)?.takeIf { it.isShown } }
        staff.add(me)
        BackendServer.data.getAsJsonArray("enterprises")[0].asJsonObject.addProperty("enterpriseName", "星河软件")
        retry.performClick()
        // The wait needs both the new name and a hidden retry, so the old card alone cannot end
        // it.
        waitFor("the reloaded card") { centre.text(R.id.mCompanyTv)?.takeIf { it == "星河软件" && !retry.isShown } }
    }

    @Test
    fun disabledEnterpriseMakesTheShellOfferRetryWithTheServersMessage() {
        BackendServer.data.getAsJsonArray("enterprises")[0].asJsonObject.addProperty("state", 0)
        login("token-zhangsan", "ADMIN")
        open(2)
        // the shell's own retry, over its pages (which have theirs)
        val retry = waitFor("the retry") { (shell.requireView() as ViewGroup).let { root -> (0 until root.childCount).map { root.getChildAt(it) } }
                .firstOrNull { it.id == com.td.framework.R.id.td_retry && it.isShown } }
        // The server's message arrives in a dialog, and android.R.id.message is that AlertDialog's
        // message view.
        assertEquals("该企业已停用，请联系园区管理员", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())

        // once it is in use again, the retry reloads the pages
        BackendServer.data.getAsJsonArray("enterprises")[0].asJsonObject.addProperty("state", 1)
        retry.performClick()
        // The enterprise page is looked up again after the retry rather than reused.
        val centre = page<EnterpriseCenterFragment>().requireView()
        waitFor("the reloaded card") { centre.text(R.id.mCompanyTv)?.ifEmpty { null } }
        // The shell's retry is hidden once the reload has succeeded.
        assertFalse(retry.isShown)
    }

    @Test
    fun menuLabelsOpenTheirScreens() {
        login("token-zhangsan", "ADMIN")
        open(2)
        val me = page<PersonalCenterRightFragment>()
        // Routes that open a web page receive REQUEST_URL plus the bean's jumpUrl as their extra.
        val web = PowerAppConstant.REQUEST_URL + "/h5"
        // The expected value for a label is its route path followed by its intent_data_key extra.
        // That extra is 7 from data, the literal null when absent, or the web address. Where
        // nothing navigates, the toast text is expected instead.
        val table = listOf("员工认证" to "/Business/EmployeeCertificationActivity 7", "员工管理" to "/Business/StaffManagementListActivity 7",
                "企业信息" to "/Business/EnterpriseInformationMain 7", "企业账单" to "/Business/BusinessBillListActivity 7",
                "企业空间" to "/Business/EnterpriseSpaceActivity 7", "企业合同" to "/Business/ContractListActivity 7",
                "权限管理" to "/Business/EnterpriseAuthorityManagement null", "通讯录" to "/Business/EnterpriseMailListActivity 7",
                "会议预约" to "/Park/ChnstoneMeetingOrderList $web", "我的报名" to "/Personal/ActivitiesSignUpListActivity null",
                "我的收藏" to "/Personal/MineCollectionsActivity null", "作业查询" to "/Personal/WorkQuery null",
                "我的订单" to "/Park/OrderListActivity null", "我的月卡" to "/Park/MonthlyCardDetails null",
                "缴费记录" to "/Park/ParkingPaymentRecord null", "我的停车券" to "/Park/MineParkingCoupon null",
                "邀请访客" to "/Park/ChnstoneVisitorInvitedWeb $web", "员工门禁" to "/Park/ChnstoneAccessControlManager $web",
                "水电账单" to "/Business/ChnstoneWaterElectricityList 7", "人脸采集" to "/Park/ChnstoneRecognition $web",
                "能耗账单" to "/Park/EnergyBill $web", "健康打卡" to "非常抱歉，暂未开放该功能，敬请期待~")
        // Resetting toasts and navigations first means a label that neither navigates nor toasts
        // yields null.
        val opened = { label: String, jumpType: Int? ->
            RouteRecorder.navigations.clear()
            ShadowToast.reset()
            me.callback(PersonalCenterAdapterBean(name = label, data = 7, jumpType = jumpType, jumpUrl = "/h5"))
            if (RouteRecorder.navigations.isEmpty()) ShadowToast.getTextOfLatestToast()
            else RouteRecorder.last().let { (path, extras) -> "$path ${extras["intent_data_key"]}" }
        }
        // The label doubles as the assertion message, naming the failing row.
        table.forEach { (label, screen) -> assertEquals(label, screen, opened(label, 1)) }
        // jumpType 0 sends meeting booking to another route with no extra, and a null jumpType
        // makes visitor invitation do nothing at all.
        assertEquals("/Service/MeetingOrderList null", opened("会议预约", 0))
        assertEquals(null, opened("邀请访客", null))
    }
}
