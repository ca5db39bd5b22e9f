/*
 * Drives the personal-centre screens under Robolectric against the in-process BackendServer and
 * checks both what the screens show and what ends up in the server's JSON tables. Each test starts
 * signed in. Screens are reached either through open() with a route path or by building an
 * activity from the intent that a click started. Server calls finish asynchronously, so each
 * action is followed by waitFor on a lambda that yields null until the expected state arrives.
 * Before RecyclerView children are read, idle() runs so that new rows are laid out.
 */
package com.galmera.cloud.power.module.personal

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.host.RouteRecorder
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.VisitorContentBean
import com.galmera.cloud.power.entity.event.CancelSignUpEvent
import com.galmera.cloud.power.module.business.module.infrastructure.texts
import com.galmera.cloud.power.module.personal.module.setting.view.activity.AboutUsActivity
import com.galmera.cloud.power.module.personal.module.setting.view.activity.SettingActivity
import com.galmera.cloud.power.module.personal.module.user.view.activity.ActivitiesSignUpListActivity
import com.galmera.cloud.power.module.personal.module.user.view.activity.MineCollectionsActivity
import com.galmera.cloud.power.module.personal.module.user.view.activity.VisitorDetailsActivity
import com.galmera.cloud.power.module.personal.module.user.view.activity.VisitorListActivity
import com.galmera.cloud.power.module.personal.module.user.view.fragment.CollectionsInformationFragment
import com.galmera.cloud.power.profile.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.td.framework.ui.tablayout.TabLayout
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RecordsTest : PersonalTest() {

    @Before
    fun user() = signIn()

    /**
     * Runs after every test, so a test that left recording on does not pass it to the next one.
     */
    @After
    fun stopRecording() = RouteRecorder.stop()

    /**
     * Reads the named array from the server's live data on every call, so assertions made after an
     * action see the rows the server changed, not a snapshot.
     */
    private fun table(name: String) = BackendServer.data.getAsJsonArray(name).map { it.asJsonObject }

    /** The visitor records list with the user's invitations, and the details of row [index] opened from it. */
    private fun visitorDetails(index: Int): VisitorDetailsActivity {
        // Only invitations with creatorId 1 are passed in, converted to beans with Gson. Wrapping
        // the result in ArrayList gives it a Serializable static type, so the putExtra overload
        // that takes a Serializable accepts it as the "intent_data_key" extra.
        val records = ArrayList(table("visitorInvitations").filter { it["creatorId"].asInt == 1 }.map { Gson().fromJson(it, VisitorContentBean::class.java) })
        val list = Robolectric.buildActivity(VisitorListActivity::class.java, Intent().putExtra("intent_data_key", records)).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.mVisitorRecycleView)
        // The list keeps the table's order: row 0 is the invitation still going on and row 1 the
        // ended one, which the two tests below rely on.
        assertEquals(listOf("赵六", "孙七"), rows.texts(R.id.mNameTv))
        rows.getChildAt(index).performClick()
        // The click's intent is checked for its target and then reused to build the details
        // screen, so the details receive exactly the extras the list put on it.
        val started = nextStarted()
        assertEquals(VisitorDetailsActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(VisitorDetailsActivity::class.java, started).setup().get()
    }

    @Test
    fun anInvitationGoingOnIsCancelled() {
        val details = visitorDetails(0)
        assertEquals("赵六", details.row(R.id.mNameTv))
        assertEquals("进行中", details.findViewById<TextView>(R.id.mStateTv).text.toString())
        details.findViewById<View>(R.id.mCancelInvite).performClick()
        assertEquals("确认取消该邀请？", tip())
        press(AlertDialog.BUTTON_POSITIVE)
        // takeIf yields null until the screen is finishing, so the wait ends only once the cancel
        // has come back and the screen has closed itself.
        waitFor("the cancel") { details.isFinishing.takeIf { it } }
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast())
        // Status 1 on the first stored invitation is how the server records the cancel made from
        // row 0.
        assertEquals(1, table("visitorInvitations")[0]["status"].asInt)
    }

    @Test
    fun anEndedInvitationCannotBeCancelled() {
        val details = visitorDetails(1)
        assertEquals("已结束", details.findViewById<TextView>(R.id.mStateTv).text.toString())
        // An ended invitation hides the cancel button altogether, so there is nothing to click.
        assertEquals(View.GONE, details.findViewById<View>(R.id.mCancelInvite).visibility)
    }

    private fun openSignUps(): Pair<ActivitiesSignUpListActivity, RecyclerView> {
        val signUps = open("/Personal/ActivitiesSignUpListActivity", ActivitiesSignUpListActivity::class.java)
        val rows = signUps.findViewById<RecyclerView>(R.id.mActivitiesSignUpListRv)
        waitFor("the sign-ups") { signUps.mDatas.takeIf { it.isNotEmpty() } }
        // Waiting on mDatas alone does not lay out the rows; idle() lets the RecyclerView create
        // its children so getChildAt works.
        idle()
        return signUps to rows
    }

    @Test
    fun aSignUpIsCancelledAfterConfirmingAndItsRowGoes() {
        val (signUps, rows) = openSignUps()
        assertEquals(listOf("园区篮球友谊赛", "创业沙龙：出海第一步"), rows.texts(R.id.mActivityTitleTv))
        // Row 0 is an activity still open for sign-up, so it offers the cancel action and hides
        // delete-record. Row 1 is the reverse, as the next test uses.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById<View>(R.id.mOrderBottomCancelLl).visibility)
        assertEquals(View.GONE, rows.getChildAt(0).findViewById<View>(R.id.mDeleteRecordTv).visibility)

        // Recording starts only now, so RouteRecorder.last() reflects this tap and not the
        // navigation that opened the list.
        RouteRecorder.start()
        rows.getChildAt(0).findViewById<View>(R.id.mSignUpActivityLl).performClick()
        // Tapping the activity part of a row routes to the activity's details with both of the
        // row's ids as string extras.
        assertEquals("/Information/ActivityDetails" to mapOf("intent_data_key" to "101", "intent_data_key2" to "501"), RouteRecorder.last())

        rows.getChildAt(0).findViewById<View>(R.id.mOrderBottomCancelLl).performClick()
        assertEquals("确认取消报名吗?", tip())
        // Cancelling goes through a confirmation dialog, and only the positive button sends the
        // request.
        press(AlertDialog.BUTTON_POSITIVE)
        waitFor("the cancel") { signUps.mDatas.takeIf { it.size == 1 } }
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast())
        // Worked example: sign-ups 901, 902 and 903 are stored and row 0 is 901. After the cancel
        // the server keeps 902 and 903, while the screen's list drops to one row.
        assertEquals(listOf(902L, 903L), table("activitySignUps").map { it["id"].asLong })
        idle()
        assertEquals(listOf("创业沙龙：出海第一步"), rows.texts(R.id.mActivityTitleTv))
    }

    @Test
    fun anEndedActivitysRecordIsDeletedAtOnceAndACancelElsewhereReloads() {
        val (signUps, rows) = openSignUps()
        // Unlike a cancel, deleting an ended activity's record shows no dialog; the request goes
        // out on the click, and 902 is the record removed.
        rows.getChildAt(1).findViewById<View>(R.id.mDeleteRecordTv).performClick()
        waitFor("the deletion") { signUps.mDatas.takeIf { it.size == 1 } }
        assertEquals(listOf(901L, 903L), table("activitySignUps").map { it["id"].asLong })

        // A sign-up is added straight into the server data, and CancelSignUpEvent is posted as
        // another screen would post it. The list count going from one to two shows the list
        // fetched again on the event.
        BackendServer.data.getAsJsonArray("activitySignUps").add(JsonObject().apply {
            addProperty("id", 904); addProperty("userId", 1); addProperty("activityId", 102)
        })
        EventBus.getDefault().post(CancelSignUpEvent())
        waitFor("the reload") { signUps.mDatas.takeIf { it.size == 2 } }
    }

    @Test
    fun collectionsShowATabPerTypeAndThePageOfEachType() {
        // Three collections are seeded for user 1 and project "1": one of type 1 and two of type
        // 2. The screen builds one tab per type present, so exactly two tabs appear and
        // getTabAt(2) is null.
        listOf(1 to 201L, 2 to 101L, 2 to 102L).forEach { (type, id) ->
            BackendServer.data.getAsJsonArray("collections").add(JsonObject().apply {
                addProperty("userId", 1); addProperty("type", type); addProperty("resourceId", id); addProperty("projectId", "1")
            })
        }
        val collections = open("/Personal/MineCollectionsActivity", MineCollectionsActivity::class.java)
        val tabs = collections.findViewById<TabLayout>(R.id.mTabLayout)
        waitFor("the tabs") { tabs.getTabAt(1) }
        assertEquals(listOf("资讯", "活动"), (0..1).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.mTabName).text.toString() })
        assertEquals(null, tabs.getTabAt(2))

        val pager = collections.findViewById<ViewPager>(R.id.mViewPager)
        // The resumed fragment is taken as the page on screen, and its mDatas titles are what that
        // page shows.
        fun titles() = (collections.supportFragmentManager.fragments.first { it.isResumed } as CollectionsInformationFragment).mDatas.map { it.title }
        assertEquals(listOf("星河产业园二期正式开园"), waitFor("the news") { titles().ifEmpty { null } })
        tabs.getTabAt(1)!!.customView!!.performClick()
        idle()
        assertEquals(1, pager.currentItem)
        // After switching to the second tab, the activity page lists both collected activities in
        // the reverse of the order they were added: 102 before 101.
        assertEquals(listOf("创业沙龙：出海第一步", "园区篮球友谊赛"), waitFor("the activities") { titles().ifEmpty { null } })
    }

    @Test
    fun aCollectedActivityOpensItsDetailsAndThePageReloadsOnTheirResult() {
        val collect = { id: Long -> BackendServer.data.getAsJsonArray("collections").add(JsonObject().apply {
            addProperty("userId", 1); addProperty("type", 2); addProperty("resourceId", id); addProperty("projectId", "1") }) }
        collect(102L)
        val collections = open("/Personal/MineCollectionsActivity", MineCollectionsActivity::class.java)
        // The predicate casts every fragment, so the screen is expected to hold only
        // CollectionsInformationFragment pages. lastOrNull gives null until one of them has data,
        // which keeps waitFor polling.
        val page = waitFor("the activities") { collections.supportFragmentManager.fragments.lastOrNull { (it as CollectionsInformationFragment).mDatas.isNotEmpty() } as CollectionsInformationFragment? }
        RouteRecorder.start()
        tap(page.requireView().findViewById<RecyclerView>(R.id.mRecyclerView).getChildAt(0))
        assertEquals("/Information/ActivityDetails" to mapOf("intent_data_key" to "102", "intent_data_key2" to "502"), RouteRecorder.last())
        // A second collection is added on the server before the result arrives, so the reload can
        // be told apart from the first load by its size of two.
        collect(101L)
        // Delivering RESULT_OK with request code 2017 to the collections screen is what makes the
        // page fetch again; the result data is null.
        shadowOf(collections).callOnActivityResult(2017, Activity.RESULT_OK, null)
        waitFor("the reload") { page.mDatas.takeIf { it.size == 2 } }
    }

    @Test
    fun settingsOpenTheirEntriesAndLogoutClearsTheToken() {
        val settings = open("/Personal/Setting", SettingActivity::class.java)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.mLoginOut).visibility)
        settings.findViewById<View>(R.id.mAboutUsTv).performClick()
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, nextStarted()).setup().get()
        assertEquals(listOf("易次方", "v1.14.0"), listOf(R.id.mAppNameTv, R.id.mVersionTv).map { about.findViewById<TextView>(it).text.toString() })
        settings.findViewById<View>(R.id.mPrivacyPolicyTv).performClick()
        // The privacy-policy entry opens a web address through a plain intent rather than a route,
        // so it is read from the activity's started intents and not from RouteRecorder.
        assertEquals("https://www.policy-site.example/agreement.html", shadowOf(settings).nextStartedActivity.dataString)
        RouteRecorder.start()
        settings.findViewById<View>(R.id.mSettingSafeTv).performClick()
        assertEquals("/Login/SettingSafe", RouteRecorder.last().first)

        // Logging out takes effect at once, with no confirmation: the token is cleared and the
        // settings screen finishes.
        settings.findViewById<View>(R.id.mLoginOut).performClick()
        assertFalse(TokenHelper.isLogined())
        assertTrue(settings.isFinishing)
        // Recording is stopped before reopening, as when the screen was first opened. Opened
        // without a login, the screen hides the logout entry.
        RouteRecorder.stop()
        val loggedOut = open("/Personal/Setting", SettingActivity::class.java)
        assertEquals(View.GONE, loggedOut.findViewById<View>(R.id.mLoginOut).visibility)
    }

    @Test
    fun settingsOpenTheEnvironmentSwitch() {
        val settings = open("/Personal/Setting", SettingActivity::class.java)
        RouteRecorder.start()
        settings.findViewById<View>(R.id.mSwitchDevelopTv).performClick()
        // Only the path of the environment-switch route is checked, not its extras.
        assertEquals("/App/SwitchEnvironment/", RouteRecorder.last().first)
    }
}
