/*
 * Tests the screen where a signed-in user applies to join an enterprise and then follows the
 * application. The screen shows either a form or the state of an existing application, so form and
 * state open it and wait for one or the other. Tests edit the backend records in place between
 * openings, and each fresh screen renders the state it loads.
 */
package com.galmera.cloud.power.staff

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.dto.JoinDto
import com.galmera.cloud.power.module.business.event.EventConfig
import com.galmera.cloud.power.module.business.module.joinenterprise.view.activity.JoinEnterpriseActivity
import com.galmera.cloud.power.module.business.module.joinenterprise.view.activity.JoinEnterpriseSearchActivity
import com.galmera.cloud.power.module.entity.bean.JoinEnterpriseSearchBean
import com.galmera.cloud.power.module.event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JoinEnterpriseTest : StaffTest() {

    /**
     * form() and state() open the screen through here and return it once their wait succeeds.
     */
    private fun open() = start(JoinEnterpriseActivity::class.java, Intent().putExtra("intent_data_key", JoinDto()))

    /** The screen once the form is up. */
    private fun form() = open().apply { waitFor<View>("the form") { findViewById<View>(R.id.btnSubmitApply) } }

    /** The screen once the state of the application is up. */
    private fun state() = open().apply { waitFor<String>("the state") { text(R.id.tvExamineState)?.ifEmpty { null } } }

    @Test
    fun applyingThroughTheEnterprisePickerThenFollowingTheApplication() {
        signIn("wechat-token-3", "13800000003")
        ARouter.getInstance().build("/Business/JoinEnterpriseActivity").withSerializable("intent_data_key", JoinDto(false)).navigation(app)
        val join = start(JoinEnterpriseActivity::class.java, nextStarted())
        // The mobile passed at sign-in appears on the form.
        assertEquals("13800000003", waitFor("the form") { join.text(R.id.mMobileTv) })

        tap(join.findViewById(R.id.linSelectEnterprise))
        val picker = start(JoinEnterpriseSearchActivity::class.java, nextStarted())
        val list = picker.findViewById<RecyclerView>(R.id.mRecyclerView)
        // The picker first loads all 12 enterprises. The search runs on the keyboard's search
        // action and leaves one match, and picking it finishes the picker and fills the form.
        waitFor("the park's enterprises") { list.adapter!!.itemCount.takeIf { it == 12 } }
        picker.findViewById<EditText>(R.id.mEditTextSearch).apply { setText("云帆") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("云帆数据服务有限公司"), texts(list, R.id.mTextEnterpriseName, 1))
        tap(list.getChildAt(0))
        assertTrue(picker.isFinishing)
        assertEquals("云帆数据服务有限公司", join.text(R.id.mEnterpriseTv))

        join.findViewById<EditText>(R.id.mNameEdt).setText("王五")
        join.findViewById<EditText>(R.id.mPositionEdt).setText("产品经理")
        // Once an enterprise, a name and a position are set, the submit button turns selected.
        assertTrue(join.findViewById<Button>(R.id.btnSubmitApply).isSelected)
        tap(join.findViewById(R.id.btnSubmitApply))
        waitFor("submitted") { join.text(R.id.tvExamineState)?.takeIf { it == "提交成功" } }
        // The new application is the last record: user 3, enterprise 102, checkState 1.
        val mine = records("staffApplications").last()
        assertEquals(listOf("3", "102", "王五", "产品经理", "1"),
                listOf("userId", "enterpriseId", "realName", "occupation", "checkState").map { mine[it].asString })

        // The handle button then shows the pending view with the enterprise name and a cancel
        // label.
        tap(join.findViewById(R.id.btnApplyHandle))
        waitFor("the pending state") { join.text(R.id.tvExamineState)?.takeIf { it == "审核中..." } }
        assertEquals("云帆数据服务有限公司", join.text(R.id.mCompanyName))
        assertEquals("取消申请", join.text(R.id.btnApplyHandle))
    }

    @Test
    fun submittingNeedsAnEnterpriseAndAName() {
        signIn("wechat-token-3")
        val join = form()
        // Submit checks run in order. Without an enterprise the first toast asks for one. Posting
        // EVENT_JOIN_ENTERPRISE_SEARCH fills the enterprise, so the second submit stops at the
        // empty name. No application is stored and the count stays 5.
        tap(join.findViewById(R.id.btnSubmitApply))
        toast("请选择要加入的企业")
        EventBus.getDefault().post(EventMessage(EventConfig.EVENT_JOIN_ENTERPRISE_SEARCH,
                JoinEnterpriseSearchBean().apply { id = "101"; enterpriseName = "星河软件科技有限公司" }))
        tap(join.findViewById(R.id.btnSubmitApply))
        toast("姓名不能为空")
        assertEquals(5, records("staffApplications").size)
    }

    @Test
    fun eachStateOfTheApplicationHasItsView() {
        signIn("token-lisi")
        // The test keeps the JSON object the backend serves, so it can change the state in place
        // and reopen the screen.
        val mine = application("301")
        var screen = state()
        assertEquals(listOf("审核中...", "星河软件科技有限公司", "软件开发", "20-99人", "已上市", "取消申请"),
                listOf(R.id.tvExamineState, R.id.mCompanyName, R.id.tvEnterpriseType, R.id.tvEnterprisePersonCount,
                        R.id.tvEnterpriseState, R.id.btnApplyHandle).map { screen.text(it) })
        // Cancelling asks first, then sets checkState 0 and finishes the screen. A new screen
        // shows the form again.
        tap(screen.findViewById(R.id.btnApplyHandle))
        assertEquals("确定要取消加入企业的申请吗？", confirm(true))
        toast("成功")
        assertTrue(screen.isFinishing)
        assertEquals(0, mine["checkState"].asInt)
        form()

        // State 3 with a reason shows the failure box. Re-applying from there swaps the handle
        // button for the form's submit button.
        mine.addProperty("checkState", 3)
        mine.addProperty("noPassReason", "信息不完整")
        screen = state()
        assertEquals(listOf("审核不通过", "信息不完整", "重新申请"),
                listOf(R.id.tvExamineState, R.id.tvExamineFailContent, R.id.btnApplyHandle).map { screen.text(it) })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.linExamineFail).visibility)
        tap(screen.findViewById(R.id.btnApplyHandle))
        assertTrue(screen.findViewById<View>(R.id.btnSubmitApply).isShown)
        assertFalse(screen.findViewById<View>(R.id.btnApplyHandle).isShown)

        mine.addProperty("checkState", 2)
        assertEquals("审核通过", state().text(R.id.tvExamineState))
        // State 4 hides the enterprise block. Once enterprise 101 has state 0, the disabled text
        // wins even though the application is still at 4.
        mine.addProperty("checkState", 4)
        screen = state()
        assertEquals("企业认证已解绑", screen.text(R.id.tvExamineState))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.relEnterpriseContent).visibility)
        records("enterprises").first { it["id"].asString == "101" }.addProperty("state", 0)
        assertEquals("企业已停用", state().text(R.id.tvExamineState))
    }
}
