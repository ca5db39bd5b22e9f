package com.galmera.cloud.host

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.power.R
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.power.module.user.view.activity.EditCodeActivity
import com.galmera.cloud.power.ui.codeinput.VerificationCodeView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The host of the app's tests: the backend stand-in runs on this machine and the app points at it;
 * the app's timers run on a clock the test advances, and its background work runs at once.
 */
abstract class AppTest {
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    protected val clock = TestScheduler()

    @Before
    fun startHost() {
        BackendServer.start()
        BackendServer.reset()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stopHost() {
        RxJavaPlugins.reset()
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    protected fun advance(millis: Long) {
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS)
        idle()
    }

    /** Runs the main looper until [value] answers (requests and the router work on other threads). */
    protected fun <T> waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
        throw AssertionError()
    }

    protected fun nextStarted(): Intent = waitFor("a started activity") { shadowOf(app).nextStartedActivity }

    /** Signs in with a token the stand-in knows, in the project 1. */
    protected fun signIn(token: String = "token-zhangsan", mobile: String? = null) = TokenHelper.saveTokenInfo(TokenBean().apply {
        access_token = token; token_type = "bearer"; projectId = "1"; projectName = "星河产业园"; this.mobile = mobile
    })

    /** Signs in through the SMS-code login, as a user does. */
    protected fun signInByCode(mobile: String, code: String) {
        Robolectric.buildActivity(EditCodeActivity::class.java, Intent().putExtra("edit_code_type", "0002").putExtra("phone", mobile))
                .setup().get().findViewById<VerificationCodeView>(R.id.codeView).setText(code)
        waitFor("the sign-in") { TokenHelper.getTokenInfo()?.takeIf { it.mobile == mobile } }
    }

    /** Clicks, then lets the click throttle (one click per 500 ms) pass. */
    protected fun tap(view: View) {
        view.performClick()
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    protected fun tapRow(list: RecyclerView, row: Int, id: Int) = tap(waitFor("row $row") { list.getChildAt(row) }.findViewById(id))

    /** Answers the latest confirm dialog, once it is there, and gives its message. */
    protected fun confirm(yes: Boolean): String {
        val dialog = waitFor("a confirm dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf {
            it.isShowing && !it.findViewById<TextView>(android.R.id.message)?.text.isNullOrEmpty()
        } }
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        dialog.getButton(if (yes) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE).performClick()
        return message
    }

    protected fun toast(text: String) = waitFor("toast $text") { ShadowToast.getTextOfLatestToast()?.takeIf { it == text } }

    companion object {
        /** Before the app is created, so that it starts on the stand-in's address. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendServer.start()
        }
    }
}
