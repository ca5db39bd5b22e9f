/*
 * Imitates WeChat's replies to the login and payment screens by building the app's WeChat entry
 * activities and feeding each one a response. Every entry must finish itself after handling the
 * reply. The waiting screen then finishes with a result code and intent, which result reads from
 * its shadow. The tests check how the login screen maps the SDK's responses to results, what the
 * payment screen returns, that it ignores responses that are not payments, and that it exits when
 * it has no order.
 */
package com.galmera.cloud.power

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.pay.WechatPayInfo
import com.galmera.cloud.power.module.pay.WechatPayActivity
import com.galmera.cloud.power.module.user.view.activity.WechatLoginActivity
import com.galmera.cloud.power.wxapi.WXEntryActivity
import com.galmera.cloud.power.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus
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
class WechatTest : AppTest() {

    /** WeChat answers through the app's own entry screens, as it does after its own screens close. */
    private fun wechatAnswers(resp: BaseResp) {
        // Payment replies go to the pay entry and all others to the general entry. Only create
        // runs before onResp is called through the SDK's handler interface.
        val entry = if (resp is PayResp) Robolectric.buildActivity(WXPayEntryActivity::class.java).create()
        else Robolectric.buildActivity(WXEntryActivity::class.java).create()
        (entry.get() as IWXAPIEventHandler).onResp(resp)
        // The entry must close itself as soon as it has handled the reply.
        assertTrue(entry.get().isFinishing)
        entry.destroy()
        // Lets whatever the entry passed on reach the waiting screen through the main looper.
        idle()
    }

    /**
     * Runs the answer, then requires the screen to have finished and returns the code and intent
     * it set, read from its shadow.
     */
    private fun <T : Activity> result(screen: T, answer: () -> Unit): Pair<Int, Intent?> {
        answer()
        assertTrue(screen.isFinishing)
        return shadowOf(screen).resultCode to shadowOf(screen).resultIntent
    }

    @Test
    fun wechatLoginGivesTheAuthCodeOrTheCancelOrTheFailure() {
        fun login(errCode: Int) = Robolectric.buildActivity(WechatLoginActivity::class.java).setup().let { screen ->
            result(screen.get()) {
                // The state value travels with the reply; on success the code must come back to
                // the caller.
                wechatAnswers(SendAuth.Resp().apply { this.errCode = errCode; code = "auth-code-1"; state = "power" })
            }.also { screen.destroy() }
        }
        val ok = login(BaseResp.ErrCode.ERR_OK)
        assertEquals(Activity.RESULT_OK, ok.first)
        // On success the WeChat auth code is returned as intent_data_key with RESULT_OK.
        assertEquals("auth-code-1", ok.second!!.getStringExtra("intent_data_key"))
        assertEquals(-4, login(BaseResp.ErrCode.ERR_USER_CANCEL).first)
        assertEquals(-2, login(BaseResp.ErrCode.ERR_AUTH_DENIED).first)
    }

    @Test
    fun wechatPayGivesWeChatsResultCode() {
        // A token with project "1" is saved before the pay screen opens.
        TokenHelper.saveTokenInfo(TokenBean().apply { access_token = "wechat-token-3"; token_type = "bearer"; projectId = "1" })
        val order = WechatPayInfo("wx-app", "1900000109", "wx201410272009395522657a690389285100", "5K8264ILTKCH16CQ", "1412000000", "C380BEC2BFD727A4B6845133519F3AD6")
        // The order travels as a Serializable extra under intent_data_key, the way callers of this
        // route send it.
        ARouter.getInstance().build("/Basic/WeChatPay").withSerializable("intent_data_key", order).navigation(app)
        val screen = Robolectric.buildActivity(WechatPayActivity::class.java, nextStarted()).setup()
        // A response that is not a payment's leaves the page waiting.
        post(SendAuth.Resp())
        // The auth response is posted on the bus and the looper run; the payment screen must still
        // be open afterwards.
        assertFalse(screen.get().isFinishing)
        val (code, data) = result(screen.get()) { wechatAnswers(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }) }
        screen.destroy()
        // A cancelled payment still finishes with RESULT_OK, and WeChat's own errCode travels in
        // the result intent. The read defaults to 1, which no tested code uses, so a missing extra
        // cannot pass as the cancel code.
        assertEquals(Activity.RESULT_OK, code)
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, data!!.getIntExtra("intent_data_key", 1))

        // Without an order there is nothing to pay.
        val empty = Robolectric.buildActivity(WechatPayActivity::class.java).setup()
        // Opened with no order extra, the screen finishes at once and sets no result intent.
        assertTrue(empty.get().isFinishing)
        assertNull(shadowOf(empty.get()).resultIntent)
        empty.destroy()
    }

    /**
     * Posts on the default bus, then runs the main looper so a subscriber that hops to the main
     * thread has finished before the next check.
     */
    private fun post(event: Any) {
        EventBus.getDefault().post(event)
        idle()
    }
}
