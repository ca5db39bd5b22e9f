/*
 * Tests the enterprise detail screen under Robolectric against the BackendServer data. Each test
 * logs in with logIn and opens EnterpriseDetailActivity with the enterprise id in the
 * "intent_data_key" extra. It then taps views and checks the texts, popups, dialogs, started
 * intents, toasts and what the server stored. Failure cases edit BackendServer.data before a tap,
 * so the next request gets a different reply without reopening the screen.
 */
package com.galmera.cloud.power.module.business.module.infrastructure

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.EnterpriseDetailActivity
import com.galmera.cloud.power.module.business.view.WebDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Native graphics mode gives TextView real text layout, which the introduction test's line-count
 * and ellipsis checks read.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnterpriseDetailTest : AppTest() {

    /**
     * setup() takes the activity through create, start and resume. The detail may still be loading
     * afterwards, so tests that read it wait first.
     */
    private fun open(id: String): EnterpriseDetailActivity {
        val detail = Robolectric.buildActivity(EnterpriseDetailActivity::class.java,
                Intent().putExtra("intent_data_key", id)).setup().get()
        idle()
        return detail
    }

    private fun EnterpriseDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun detailShowsTheEnterpriseAndOpensProductWebsiteAndPhone() {
        logIn()
        val detail = open("101")
        // ifEmpty turns a still-blank name into null, so the wait lasts until the loaded detail is
        // bound.
        waitFor("the detail") { detail.text(R.id.mTextEnterpriseName).ifEmpty { null } }
        assertEquals("星河软件科技有限公司", detail.text(R.id.mTextEnterpriseName))
        assertEquals("20-99人", detail.text(R.id.mMemberTV))
        assertEquals("已上市", detail.text(R.id.mBeListedTV))
        assertEquals("寻找硬件合作伙伴", detail.text(R.id.mNeedTV))
        // The arrow's label starts as the expand text, and the click below switches it to the
        // collapse text.
        assertEquals("展开", detail.text(R.id.mArrowTV))
        detail.findViewById<TextView>(R.id.mArrowTV).performClick()
        // The next frame (Robolectric draws no frame for an unchanged text).
        detail.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        assertEquals("收起", detail.text(R.id.mArrowTV))

        val products = detail.findViewById<RecyclerView>(R.id.mEnterpriseProductRV)
        assertEquals(listOf("智慧园区平台", "企业服务小程序"), products.texts(R.id.mTextProductName))
        // Tapping the second product opens a popup with that product's description rather than
        // starting a screen.
        products.getChildAt(1).performClick()
        val popup = shadowOf(app).latestPopupWindow
        assertEquals("面向入驻企业员工的服务入口", popup.contentView.findViewById<TextView>(R.id.mTextProductComment).text.toString())
        popup.dismiss()

        detail.findViewById<View>(R.id.mGotoWebViewRL).performClick()
        val web = nextStarted()
        assertEquals(WebDetailActivity::class.java.name, web.component!!.className)
        assertEquals("https://www.xinghe-soft.example", web.getStringExtra("URL"))

        detail.findViewById<View>(R.id.mCallPhoneLL).performClick()
        // Calling asks for confirmation first, and only the positive button starts the intent.
        // ACTION_DIAL opens the dialer with the number without placing the call.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val dial = nextStarted()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:0755-86001234", dial.dataString)
    }

    @Test
    fun theIntroductionOpensWholeAndClosesToThreeLines() {
        logIn()
        val detail = open("101")
        val intro = detail.findViewById<TextView>(R.id.mIntroductionTV)
        // takeIf keeps the block null until the arrow is shown, and the shown view is then
        // returned for tapping.
        val arrow = waitFor("the arrow") { detail.findViewById<TextView>(R.id.mArrowTV).takeIf { it.isShown } }
        tap(arrow)
        // When expanded, the last line has zero ellipsized characters, so the whole introduction
        // is laid out, and it needs more than three lines.
        assertEquals(listOf("收起", 0), listOf(arrow.text.toString(), intro.layout.getEllipsisCount(intro.lineCount - 1)))
        assertTrue(intro.lineCount > 3)
        tap(arrow)
        assertEquals(listOf("展开", 3), listOf(arrow.text.toString(), intro.lineCount))
    }

    @Test
    fun contactRequestIsSentFromTheDialog() {
        logIn()
        val detail = open("101")
        detail.findViewById<View>(R.id.mButtonSpeakWith).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog is prefilled with the real name and mobile that logIn saved in the token.
        assertEquals("张三", dialog.findViewById<EditText>(R.id.mInputNameET).text.toString())
        assertEquals("13800000000", dialog.findViewById<TextView>(R.id.mPhoneTV).text.toString())
        dialog.findViewById<EditText>(R.id.mRemarkET).setText("想了解智慧园区平台")
        // The counter shows the remark's length against a 100-character limit: the nine characters
        // just typed give 9/100.
        assertEquals("已输入9/100", dialog.findViewById<TextView>(R.id.mNumberTV).text.toString())
        dialog.findViewById<Button>(R.id.mButtonSubmit).performClick()

        // A successful submit appends to the server's enterpriseMessages array, and takeIf keeps
        // the block null while that array is empty.
        val messages = waitFor("the message") { BackendServer.data.getAsJsonArray("enterpriseMessages").takeIf { it.size() > 0 } }
        val message = messages[0].asJsonObject
        // The enterprise id comes from the intent extra and the phone from the saved token, not
        // from anything typed.
        assertEquals("101", message["enterpriseId"].asString)
        assertEquals("想了解智慧园区平台", message["message"].asString)
        assertEquals("13800000000", message["tel"].asString)
        // (!isShowing).takeIf { it } is null while the dialog shows, so the wait ends at its
        // dismissal, and then the success toast is checked.
        waitFor("the dismissal") { (!dialog.isShowing).takeIf { it } }
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun contactDialogNeedsRemarkNameAndPhoneAndStaysOnFailure() {
        // phone = null leaves the token's mobile null, so the phone field starts blank and the
        // phone check is the first to fail.
        logIn(phone = null)
        val detail = open("101")
        detail.findViewById<View>(R.id.mButtonSpeakWith).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val submit = dialog.findViewById<Button>(R.id.mButtonSubmit)
        // Submit stays disabled until a remark is typed. The name and phone are checked when it is
        // clicked.
        assertFalse(submit.isEnabled)
        dialog.findViewById<EditText>(R.id.mRemarkET).setText("合作")
        assertTrue(submit.isEnabled)
        submit.performClick()
        assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast())

        // The phone is set directly on its TextView and the name is cleared, which moves the
        // failure on to the name check.
        dialog.findViewById<TextView>(R.id.mPhoneTV).text = "13800000000"
        dialog.findViewById<EditText>(R.id.mInputNameET).setText("")
        // pause() moves past the click throttle, so this click is not swallowed.
        pause()
        submit.performClick()
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast())

        dialog.findViewById<EditText>(R.id.mInputNameET).setText("张三")
        // Removing the first enterprise from the server's list makes the next submission fail, so
        // a valid form meets a server error.
        BackendServer.data.getAsJsonArray("enterprises").remove(0)
        pause()
        submit.performClick()
        waitFor("the failure") { ShadowToast.getTextOfLatestToast().takeIf { it == "提交数据失败" } }
        assertTrue(dialog.isShowing)
    }

    @Test
    fun aFailedLoadOffersRetry() {
        logIn()
        // Id 999 is not among the server's enterprises, so the load fails with a toast and the
        // framework's retry view is shown.
        val detail = open("999")
        waitFor("the failure") { ShadowToast.getTextOfLatestToast().takeIf { it == "获取失败" } }
        val retry = detail.findViewById<View>(com.td.framework.R.id.td_retry)
        assertEquals(View.VISIBLE, retry.visibility)
        // Giving the first enterprise the id 999 lets the retry find it, and its name then
        // appears.
        BackendServer.data.getAsJsonArray("enterprises")[0].asJsonObject.addProperty("id", 999)
        retry.performClick()
        waitFor("the detail") { detail.text(R.id.mTextEnterpriseName).takeIf { it == "星河软件科技有限公司" } }
    }
}
