/*
 * Drives the SMS-code screen (EditCodeActivity) for each of its code types against the local
 * BackendServer, then checks what each step leaves behind: the saved token, toasts, error dialogs,
 * account data on the server and the resend countdown. Navigations to screens with no route in
 * this module are caught from ARouter's warning log into lostPaths. Sign-in events are caught from
 * EventBus into events. AppTest's @Before runs before watch, so each test starts on a reset
 * backend with the logger and subscription in place, and unwatch undoes both.
 */
package com.galmera.cloud.power

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.facade.template.ILogger
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.DefaultLogger
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.RefreshRoleBean
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.module.user.view.activity.EditCodeActivity
import com.galmera.cloud.power.ui.codeinput.VerificationCodeView
import com.td.framework.utils.SPUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EditCodeActivityTest : AppTest() {
    /** The router paths that had no screen here (they live in other modules). */
    private val lostPaths = ArrayList<String>()
    /**
     * JUnit makes a new instance for each test, so this list and lostPaths start empty every time.
     */
    private val events = ArrayList<Any>()

    @Subscribe
    fun onRefreshRole(event: RefreshRoleBean) { events.add(event) }

    @Subscribe
    fun onLogin(event: PowerLoginEvent) { events.add(event) }

    @Before
    fun watch() {
        // Every call is delegated to a DefaultLogger except warning, which is parsed instead of
        // logged.
        ARouter.setLogger(object : ILogger by DefaultLogger() {
            override fun warning(tag: String?, message: String?) {
                // The lazy group stops at the first ']'. A warning holding "no route match the
                // path [/Login/RegisterActivity]" adds "/Login/RegisterActivity"; other warnings
                // are dropped.
                Regex("no route match the path \\[(.*?)]").find(message.orEmpty())?.let { lostPaths.add(it.groupValues[1]) }
            }
        })
        // The default bus is shared by the whole process, so this instance is registered for one
        // test only and unregistered in unwatch.
        EventBus.getDefault().register(this)
        TokenHelper.saveProjectInfo("1", "星河产业园")
    }

    @After
    fun unwatch() {
        // ARouter keeps its logger between tests; without this reset, later warnings would still
        // go into this instance's lostPaths.
        ARouter.setLogger(DefaultLogger())
        EventBus.getDefault().unregister(this)
    }

    /**
     * edit_code_type picks the step: 0002 signs in, 0004 binds, and 0000, 0003 and 0005 are
     * checked below. setup() takes the activity through to resumed.
     */
    private fun open(type: String, phone: String): ActivityController<EditCodeActivity> = Robolectric.buildActivity(
            EditCodeActivity::class.java, Intent().putExtra("edit_code_type", type).putExtra("phone", phone)).setup()

    /** Types the code and waits for the screen to close, or for a dialog when [closes] is false. */
    private fun ActivityController<EditCodeActivity>.enter(code: String, closes: Boolean = true): EditCodeActivity {
        get().findViewById<VerificationCodeView>(R.id.codeView).setText(code)
        // waitFor needs a non-null value, so false becomes null and the wait goes on until the
        // activity finishes or an AlertDialog with a message is showing.
        waitFor("the answer") { if (closes) get().isFinishing.takeIf { it } else (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.text(android.R.id.message).isNotEmpty() } }
        return get()
    }

    /**
     * Reads the backend's live data, so changes the app made through requests show here; first
     * throws if no user has that id.
     */
    private fun account(id: Int) = BackendServer.data.getAsJsonArray("users").map { it.asJsonObject }.first { it["id"].asInt == id }

    @Test
    fun codeLoginSignsInAndOpensTheFirstLoginPageOfTheRole() {
        // First sign-in of 13800000002 with its code: the role is STAFF, the welcome page is the
        // only navigation, and one RefreshRoleBean is posted.
        open("0002", "13800000002").enter("234567")
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        assertTrue(TokenHelper.isLogined())
        assertEquals("STAFF", TokenHelper.getTokenInfo()!!.roleList)
        assertEquals(listOf("/Personal/WelcomeInformationActivity/"), lostPaths)
        assertTrue(events.single() is RefreshRoleBean)

        // A second sign-in is no longer the first: it only tells the app.
        events.clear()
        open("0002", "13800000002").enter("234567")
        // Still one lost path, so a repeat sign-in navigates nowhere and posts PowerLoginEvent
        // instead.
        assertEquals(1, lostPaths.size)
        assertTrue(events.last() is PowerLoginEvent)

        // A JSON null lastLoginTime makes account 1's next sign-in a first one again, which leads
        // to the corporate information page.
        account(1).add("lastLoginTime", null)
        open("0002", "13800000001").enter("123456")
        assertEquals("/Business/CorporateInformationActivity", lostPaths.last())
    }

    @Test
    fun eachCodeTypeTakesItsStep() {
        // Type 0000 adds the mobile as account 4 with role VISITOR and signs it in. With 0003 and
        // 0005 this gives three navigations, two of them to the password page.
        open("0000", "13800000003").enter("345678")
        assertEquals("13800000003", TokenHelper.getTokenInfo()!!.mobile)
        assertEquals("VISITOR", account(4)["roleCode"].asString)
        open("0003", "13800000001").enter("123456")
        open("0005", "13800000001").enter("123456")
        assertEquals(listOf("/Login/SetPasswordActivity", "/Login/SetPasswordActivity", "/Login/SettingChangePhoneByCodeActivity/"), lostPaths)

        // Binding: the WeChat user signed in without a mobile gets this one.
        TokenHelper.saveTokenInfo(TokenBean().apply { access_token = "wechat-token-3"; token_type = "bearer"; projectId = "1" })
        val bind = open("0004", "13800000009")
        bind.get().findViewById<VerificationCodeView>(R.id.codeView).setText("987654")
        // Binding leaves the screen open, so the wait is on the server side, until account 3's
        // mobile turns from JSON null to a value. idle then runs what the answer posted before the
        // screen is checked as still open.
        waitFor("the binding") { account(3)["mobile"].takeIf { !it.isJsonNull } }
        idle()
        assertEquals("13800000009", account(3)["mobile"].asString)
        assertFalse(bind.get().isFinishing)
    }

    /**
     * Throws if no dialog was shown or the latest one is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Gives an empty string when the view is missing or has no text.
     */
    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)?.text?.toString().orEmpty()

    private fun AlertDialog.confirm() {
        getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs what the click posts, such as the next dialog or the router call.
        idle()
    }

    @Test
    fun errorDialogsFollowTheErrorType() {
        val login = open("0002", "13800000001")
        login.enter("111111", closes = false)
        assertEquals("验证码错误，请重新填写", dialog().text(android.R.id.message))

        // The right code for a mobile nobody registered: the dialog offers registration.
        open("0002", "13800000009").enter("987654", closes = false)
        // 13800000009 has a valid code (987654) but no account. Confirming this dialog goes to the
        // registration route.
        assertEquals("请确认手机号码是否正确\n并重新输入手机号码", dialog().text(android.R.id.message))
        dialog().confirm()
        assertEquals("/Login/RegisterActivity", lostPaths.single())

        // Resetting the password with a wrong code shows the server's message, then the code error.
        open("0003", "13800000001").enter("111111", closes = false)
        // On reset (0003), two dialogs follow in order: first the server's message, then, once it
        // is confirmed, the screen's code-error text.
        assertEquals("验证码错误", dialog().text(android.R.id.message))
        dialog().confirm()
        assertEquals("验证码错误，请重新填写", dialog().text(android.R.id.message))

        // Any other error shows its message.
        open("0000", "13800000001").enter("123456", closes = false)
        // Type 0000 on a registered mobile shows the server's message unchanged.
        assertEquals("手机号码已注册", dialog().text(android.R.id.message))
    }

    @Test
    fun theCountdownGoesOnAfterTheScreenIsReopened() {
        // The code for this mobile went out 19.5 s ago, from an earlier screen.
        val sent = System.currentTimeMillis() - 19_500
        // The screen reads when a code was sent from SPUtils, under send_code_time_ plus the
        // mobile.
        SPUtils.put(app, "send_code_time_13800000001", sent)
        val resend = open("0003", "13800000001").also { idle() }.get().findViewById<TextView>(R.id.getCodeTv)
        // A 60 s window with 19.5 s gone leaves 40.5 s, shown as 40. Reopening must keep the
        // stored time and not reset it.
        assertEquals("40秒后可重新获取", resend.text.toString())
        assertFalse(resend.isEnabled)
        assertEquals(sent, SPUtils[app, "send_code_time_13800000001", 0L])
        // A mobile with no code sent yet starts a full minute.
        val other = open("0003", "13800000002").also { idle() }.get().findViewById<TextView>(R.id.getCodeTv)

        // After 41 s of looper time, the first countdown (40.5 s left) has run out, while the
        // second, which started at 60 s, still has 19 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41))
        assertEquals("重新获取验证码", resend.text.toString())
        assertTrue(resend.isEnabled)
        assertFalse(other.isEnabled)

        // A tap then asks for a new code, and the countdown starts again.
        SPUtils.put(app, "send_code_time_13800000001", sent - 41_000)
        resend.performClick()
        // The backend replaces the mobile's entry in smsCodes when it sends a code; a value other
        // than the old 123456 shows the request went out.
        waitFor("a new code") { BackendServer.data.getAsJsonObject("smsCodes")["13800000001"].asString.takeIf { it != "123456" } }
        idle()
        assertFalse(resend.isEnabled)
    }
}
