package com.galmera.cloud.power.staff

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.power.biz.token.TokenBean
import com.galmera.cloud.power.biz.token.TokenHelper
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The screens of joining an enterprise and of its staff, with the stand-in's data they work on. */
abstract class StaffTest : AppTest() {

    protected fun signIn(token: String, mobile: String? = null) = TokenHelper.saveTokenInfo(TokenBean().apply {
        access_token = token; token_type = "bearer"; projectId = "1"; projectName = "星河产业园"; this.mobile = mobile
    })

    protected fun <T : Activity> start(screen: Class<T>, intent: Intent): T = Robolectric.buildActivity(screen, intent).setup().get()

    protected fun Activity.text(id: Int): String? = findViewById<TextView>(id)?.text?.toString()

    /** The texts of view [id] in the laid-out rows of [list], once there are [count]. */
    protected fun texts(list: RecyclerView, id: Int, count: Int) = waitFor("$count rows") {
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }.takeIf { it.size == count }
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

    protected fun records(key: String) = BackendServer.data.getAsJsonArray(key).map { it.asJsonObject }

    protected fun application(id: String): JsonObject = records("staffApplications").first { it["id"].asString == id }
}
