/*
 * Opens the meeting-room order details screen through its route with an order id. It checks the
 * shown fields, the dial intent, and cancelling against the server's meetingOrders array. Each
 * test saves project "1" and signs in first. open() may run several times in one test, so it stops
 * recording before navigating and restarts it only after the screen has loaded. Cancel outcomes
 * are read from the status stored on the server, the latest toast and the last recorded route.
 */
package com.galmera.cloud.power.module.service

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.host.RouteRecorder
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.business.module.infrastructure.pause
import com.galmera.cloud.power.module.service.module.roomlease.view.activity.RoomOrderDetailsActivity
import com.galmera.cloud.power.service.R
import com.galmera.cloud.ui.flowtag.FlowTagLayout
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

@RunWith(RobolectricTestRunner::class)
class RoomOrderDetailsTest : AppTest() {
    private lateinit var order: RoomOrderDetailsActivity

    @Before
    fun login() {
        TokenHelper.saveProjectInfo("1", "星河产业园")
        signIn()
    }

    @After
    fun stopRecording() = RouteRecorder.stop()

    private fun open(id: String) {
        RouteRecorder.stop()
        ARouter.getInstance().build("/Service/MeetingRoomRentalOrderDetails").withString("intent_data_key", id).navigation(app)
        order = Robolectric.buildActivity(RoomOrderDetailsActivity::class.java, nextStarted()).setup().get()
        // The wait ends on whichever comes first, a toast or a filled order number, so an order
        // that fails to load still returns here.
        waitFor("the order") { ShadowToast.getTextOfLatestToast() ?: order.findViewById<TextView>(R.id.mOrderNumberTV).text.takeIf { it.isNotEmpty() } }
        RouteRecorder.start()
    }

    private fun text(id: Int) = order.findViewById<TextView>(id).text.toString()

    /**
     * Always reads the first stored order, which these tests cancel as order 7001.
     */
    private fun status() = BackendServer.data.getAsJsonArray("meetingOrders")[0].asJsonObject["orderStatus"].asString

    @Test
    fun orderShowsItsDetailsCallsThePropertyAndCancels() {
        open("7001")
        assertEquals(listOf("HY202406180001", "待使用", "星光会议室", "45.50㎡ | 12人", "￥80.00/小时", "120.00", "￥120.0", "8人", "提前15分钟", "张三"),
                listOf(R.id.mOrderNumberTV, R.id.mOrderStateTV, R.id.mRoomNameTV, R.id.mAreaMemberTV, R.id.mPriceTV, R.id.mTotalPriceTV,
                        R.id.mActualTotalPrice, R.id.mCountTV, R.id.mRemindTV, R.id.mOrderUserName).map { text(it) })
        // The time line ends with the duration: 1.5 hours, matching a total of 120.00 at 80.00 per
        // hour.
        assertEquals(true, text(R.id.mOrderTimeTV).endsWith("(1.5小时)"))
        val labels = order.findViewById<FlowTagLayout>(R.id.mOrderMatchingFTL)
        assertEquals(listOf("投影仪", "白板", "视频会议"), (0 until labels.childCount).map { (labels.getChildAt(it) as TextView).text.toString() })

        order.findViewById<View>(R.id.mCallPhoneRL).performClick()
        // Read from the application's started activities; the intent must open the dialler with
        // the number, not place the call.
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:0755-86005678"), listOf(dial.action, dial.dataString))

        order.findViewById<View>(R.id.mCancelOrderTV).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A successful cancel ends with a navigation to the order list, so the wait ends once any
        // navigation is recorded.
        waitFor("the cancel") { RouteRecorder.navigations.lastOrNull() }
        assertEquals(listOf("BUYER_CANCEL", "操作成功", "/Service/MeetingOrderList", true),
                listOf(status(), ShadowToast.getTextOfLatestToast(), RouteRecorder.last().first, order.isFinishing))
    }

    @Test
    fun doneOrdersCannotBeCancelledAndOthersOrdersDoNotShow() {
        open("7002")
        assertEquals(listOf("已完成", "￥600.00/天", "￥1100.00", "无需提醒", View.GONE),
                listOf(text(R.id.mOrderStateTV), text(R.id.mPriceTV), text(R.id.mActualTotalPrice), text(R.id.mRemindTV),
                        order.findViewById<View>(R.id.mCancelOrderTV).visibility))
        assertEquals(true, text(R.id.mOrderDateTV).endsWith("(2天)"))

        open("7003")
        // Order 7003 fails to load with "操作失败", and the screen shows its retry view in place of
        // the order.
        assertEquals(listOf("操作失败", true), listOf(ShadowToast.getTextOfLatestToast(), order.findViewById<View>(com.td.framework.R.id.td_retry).isShown))

        // an order that is used up meanwhile is not cancelled
        ShadowToast.reset()
        open("7001")
        // The server's status changes after the screen has loaded, so the screen still offers
        // cancel. The server refuses it, leaving COMPLETE stored and the screen open.
        BackendServer.data.getAsJsonArray("meetingOrders")[0].asJsonObject.addProperty("orderStatus", "COMPLETE")
        pause()
        order.findViewById<View>(R.id.mCancelOrderTV).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() }
        assertEquals(listOf("提交数据失败", "COMPLETE", false), listOf(ShadowToast.getTextOfLatestToast(), status(), order.isFinishing))
    }
}
