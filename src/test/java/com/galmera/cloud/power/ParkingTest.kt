/*
 * Drives the parking screens through the router and checks what each one shows, loads or starts
 * next. Before every test a project is stored. The open helper then routes to a path, reads back
 * the intent the router started, builds that activity to its resumed state and runs the main
 * looper. Web screens are judged by the address their WebView last loaded and by the script bridge
 * they register. The native home is judged by which activity each entry starts, by its dialogs and
 * toasts, and by how it handles the scanner's result. The test itself subscribes to EventBus, and
 * its handlers collect the bridge's events into one shared list.
 */
package com.galmera.cloud.power

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.GoToPersonalCenterEvent
import com.galmera.cloud.power.entity.bean.GoToRootPageEvent
import com.galmera.cloud.power.module.park.view.activity.FixedParkingSpaceApplyActivity
import com.galmera.cloud.power.module.park.view.activity.MineParkingCouponActivity
import com.galmera.cloud.power.module.park.view.activity.MonthlyCardDetailsActivity
import com.galmera.cloud.power.module.park.view.activity.MonthlyCardElectronicAgreementActivity
import com.galmera.cloud.power.module.park.view.activity.NativeToJs
import com.galmera.cloud.power.module.park.view.activity.ParkScanningActivity
import com.galmera.cloud.power.module.park.view.activity.ParkingCouponBuyActivity
import com.galmera.cloud.power.module.park.view.activity.ParkingHomeActivity
import com.galmera.cloud.power.module.park.view.activity.ParkingNativeHomeActivity
import com.galmera.cloud.power.module.park.view.activity.ParkingPaymentRecordActivity
import com.galmera.cloud.power.module.park.view.activity.REQUEST_CODE
import com.galmera.cloud.power.module.park.view.activity.RejectedRecordActivity
import com.galmera.cloud.power.module.park.view.activity.TemporaryParkingPaymentActivity
import com.galmera.cloud.power.module.park.view.activity.TemporaryPaymentDetailActivity
import com.galmera.cloud.power.module.park.view.activity.UnlicensedCarPaymentActivity
import com.galmera.cloud.power.module.park.view.widget.CardListView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The Robolectric runner builds activities, dialogs and WebViews on the JVM, so the shadows below
 * can read started intents, loaded URLs, requested permissions and toasts.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingTest : AppTest() {

    /**
     * Runs before each test so every parking screen opens for project "1". The last test
     * overwrites this with another id to reach the screen's failure case.
     */
    @Before
    fun chosenProject() {
        TokenHelper.saveProjectInfo("1", "星河产业园")
    }


    /** Opens the screen at [path] the way its callers do, through the router. */
    private fun open(path: String, vararg extras: Pair<String, String>): Activity {
        // Routes the same way the screens' callers do, adding each extra as a string, so the
        // path's registration and the extra keys are exercised as well.
        ARouter.getInstance().build(path).apply { extras.forEach { withString(it.first, it.second) } }.navigation(app)
        // The router does not hand back the activity, so the intent it started is read back and
        // used to build the screen with its extras intact.
        val intent = nextStarted()
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        // Runs the work the screen posted during setup, such as its first load, before anything is
        // inspected.
        idle()
        return screen
    }

    /**
     * Gives the last URL the screen's WebView was asked to load. Only screens whose layout has
     * mWebView can be asked; any other screen fails at the lookup.
     */
    private fun Activity.loadedUrl() = shadowOf(findViewById<WebView>(R.id.mWebView)).lastLoadedUrl

    /**
     * The extra passed in does not change what the payment screen loads: the assertion expects the
     * page's own fixed payment address under the parking-payment title.
     */
    @Test
    fun parkingPaymentShowsThePaymentPage() {
        val page = open("/Park/ParkingMain", "intent_data_key" to "https://h5.example/parking")
        assertTrue(page is ParkingHomeActivity)
        assertEquals("停车缴费", page.findViewById<TextView>(com.td.framework.R.id.tv_toolbar_title).text.toString())
        assertEquals("https://www.jslife.com.cn/jtc-h5/pay/car-no-pay.html?key=YOUR_PARK_KEY", page.loadedUrl())
    }

    private val events = ArrayList<Any>()

    @Subscribe
    fun onPersonalCenter(event: GoToPersonalCenterEvent) { events.add(event) }

    @Subscribe
    fun onRootPage(event: GoToRootPageEvent) { events.add(event) }

    @Test
    fun thePagesScriptReachesTheAppThroughNativeToJs() {
        val page = open("/Park/ParkingMain")
        // Takes the object the page added under the name NativeToJs and calls it as the page's
        // script would; each call must post exactly one event.
        val bridge = shadowOf(page.findViewById<WebView>(R.id.mWebView)).getJavascriptInterface("NativeToJs") as NativeToJs
        // Registered only around the two calls and unregistered in finally, so a throwing call
        // cannot leave the test subscribed to the default bus.
        EventBus.getDefault().register(this)
        try {
            bridge.goToPersonalCenter()
            bridge.goToRootPage()
        } finally {
            EventBus.getDefault().unregister(this)
        }
        // The list must hold exactly the two event types in call order: personal centre first,
        // then root page.
        assertEquals(listOf(GoToPersonalCenterEvent::class.java, GoToRootPageEvent::class.java), events.map { it.javaClass })
    }

    @Test
    fun parkWebPagesOpenTheCallersUrlWithTheUsersAuthCode() {
        // Signs in with a token the backend holds, so the park web pages can get a code for this
        // user.
        signIn("wechat-token-3")
        val url = open("/Park/ChnstoneMeetingMain", "intent_data_key" to "https://h5.example/meeting?from=app").loadedUrl()
        // The caller's URL keeps its query and gains a code parameter after &: 36 characters of
        // hex digits and dashes, the shape of a UUID. The URL is passed as the message so a
        // mismatch shows what was loaded.
        assertTrue(url, Regex("https://h5\\.example/meeting\\?from=app&code=[0-9a-f-]{36}").matches(url))
        // A sign-in the server no longer knows gets no code: the page opens as it is.
        BackendServer.data.getAsJsonObject("loginTokens").remove("wechat-token-3")
        // A second park web path, EnergyBill, follows the same rule: once the token is removed
        // from the backend's data, no code comes back and the URL loads as given.
        assertEquals("https://h5.example/energy", open("/Park/EnergyBill", "intent_data_key" to "https://h5.example/energy").loadedUrl())
    }

    /**
     * Clicks the entry and returns the class it started. nextStartedActivity also removes that
     * intent from the queue, so each call sees only its own click.
     */
    private fun ParkingNativeHomeActivity.opens(viewId: Int): Class<*> {
        findViewById<View>(viewId).performClick()
        return Class.forName(shadowOf(this).nextStartedActivity.component!!.className)
    }

    /**
     * A RecyclerView binds no rows until it is measured and laid out. Without these two steps
     * position 0 has no view holder and the !! throws. measure(0, 0) passes unspecified specs;
     * layout then gives it 1000 by 1000.
     */
    private fun RecyclerView.clickRow(): View {
        measure(0, 0)
        layout(0, 0, 1000, 1000)
        return findViewHolderForAdapterPosition(0)!!.itemView.also { it.performClick() }
    }

    @Test
    fun nativeParkingHomeShowsItsCardsAndOpensEachEntry() {
        val home = open("/Park/ParkingNativeMain") as ParkingNativeHomeActivity
        // Neither the loading nor the retry view is shown, which means the first load succeeded
        // during open.
        assertEquals(View.GONE, home.findViewById<View>(com.td.framework.R.id.td_loading).visibility)
        assertEquals(View.GONE, home.findViewById<View>(com.td.framework.R.id.td_retry).visibility)
        val recent = home.findViewById<RecyclerView>(R.id.mRecentPaymentRv)
        // The recent-payment list is filled from the backend's data with six rows.
        assertEquals(6, recent.adapter!!.itemCount)

        // Each entry view must start exactly its own screen. Keying the map by view id keeps every
        // pair checkable in one loop.
        val entries = mapOf(R.id.mInquireTv to TemporaryParkingPaymentActivity::class.java, R.id.mCustomerPayTv to RejectedRecordActivity::class.java,
                R.id.mBuyParkingCouponTv to ParkingCouponBuyActivity::class.java, R.id.mPaymentRecordTv to ParkingPaymentRecordActivity::class.java,
                R.id.mFixedParkingSpaceTv to FixedParkingSpaceApplyActivity::class.java,
                R.id.mMonthlyCardProcessingTv to MonthlyCardElectronicAgreementActivity::class.java,
                R.id.mMyMonthlyCardCr to MonthlyCardDetailsActivity::class.java)
        entries.forEach { (view, screen) -> assertEquals(screen, home.opens(view)) }
        recent.clickRow()
        // A recent-payment row opens the payment detail. Next, the first child of CardListView is
        // taken as its RecyclerView, and its first coupon row opens the coupon list.
        assertEquals(TemporaryPaymentDetailActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        (home.findViewById<CardListView>(R.id.mParkingMineCuponCr).getChildAt(0) as RecyclerView).clickRow()
        assertEquals(MineParkingCouponActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun nativeParkingHomePicksAProvinceScansAndCallsTheService() {
        val home = open("/Park/ParkingNativeMain") as ParkingNativeHomeActivity
        val plate = home.findViewById<TextView>(R.id.mLicensePlateTv)
        // The plate view opens a list dialog. Clicking item 0 picks the first entry, which the
        // plate view then shows once the looper has run.
        plate.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 0, 0) }
        idle()
        assertEquals("京", plate.text.toString())

        // The service icon asks before dialling. The dialog message names the number, and only the
        // positive button starts an intent whose data is a tel: URI for that number.
        home.findViewById<View>(R.id.mServiceIv).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("拨打0755-12345678?", confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("tel:0755-12345678", shadowOf(home).nextStartedActivity.data.toString())

        // The camera refused, the scanner stays shut; allowed, it opens.
        tap(home.findViewById(R.id.mScanningIv))
        // The click asks for the camera, and the denial is fed back under the request code the
        // screen itself used. It must show a toast, and the sequence drains every queued started
        // intent until null, so any scanner start would be caught.
        home.onRequestPermissionsResult(shadowOf(home).lastRequestedPermission.requestCode, arrayOf(Manifest.permission.CAMERA),
                intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("权限被拒绝~", ShadowToast.getTextOfLatestToast())
        assertFalse(generateSequence { shadowOf(home).nextStartedActivity }.any { it.component?.className == ParkScanningActivity::class.java.name })
        // Once the permission is granted, the same click skips the request and starts the scanner
        // for a result with REQUEST_CODE.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        home.findViewById<View>(R.id.mScanningIv).performClick()
        val scanner = shadowOf(home).nextStartedActivityForResult
        assertEquals(REQUEST_CODE, scanner.requestCode)
        assertEquals(ParkScanningActivity::class.java.name, scanner.intent.component!!.className)
        // Cleared so the checks after each result see only what that result starts.
        shadowOf(home).clearNextStartedActivities()

        // result_type 2 gives the parse-failure toast and starts nothing.
        shadowOf(home).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("result_type", 2))
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
        // result_type 1 with a result_string opens the unlicensed-car payment screen, which
        // receives the scanned text unchanged as intent_data_key.
        shadowOf(home).receiveResult(scanner.intent, Activity.RESULT_OK,
                Intent().putExtra("result_type", 1).putExtra("result_string", "https://pay.example/car?gate=3"))
        val payment = shadowOf(home).nextStartedActivity
        assertEquals(UnlicensedCarPaymentActivity::class.java.name, payment.component!!.className)
        assertEquals("https://pay.example/car?gate=3", payment.getStringExtra("intent_data_key"))

        // A project whose car park is not on the service: the page offers a retry.
        TokenHelper.saveProjectInfo("83", "科技创新园")
        // With project "83" the home's load fails and the retry view must appear. waitFor gets a
        // lambda that returns the view only once it is visible, and null until then.
        val elsewhere = open("/Park/ParkingNativeMain")
        waitFor("the retry") { elsewhere.findViewById<View>(com.td.framework.R.id.td_retry).takeIf { it.visibility == View.VISIBLE } }
    }
}
