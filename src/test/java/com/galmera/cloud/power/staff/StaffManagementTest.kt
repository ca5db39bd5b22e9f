/*
 * Tests the staff list of enterprise 101: pinyin order, unbinding one or several staff, and a
 * search whose result feeds back to the list. It also covers the rules that keep super managers
 * bound and refuse users outside the enterprise, and the contact card. Each unbinding passes a
 * confirmation and is checked against the enterpriseStaff records. names waits for the model list
 * to reach a size, since each action reloads it.
 */
package com.galmera.cloud.power.staff

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.mail.view.activity.EnterpriseMailDetailsActivity
import com.galmera.cloud.power.module.business.module.certification.view.activity.EmployeeCertificationActivity
import com.galmera.cloud.power.module.business.module.management.view.activity.StaffManagementListActivity
import com.galmera.cloud.power.module.business.module.management.view.activity.StaffManagementSearchActivity
import com.galmera.cloud.power.module.business.module.permission.view.activity.PermissionManagementActivity
import com.galmera.cloud.power.module.business.utils.SortModel
import com.td.framework.R as TdR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StaffManagementTest : StaffTest() {

    @Before
    fun signInAsManager() = signIn()

    private fun open() = start(StaffManagementListActivity::class.java, Intent().putExtra("intent_data_key", "101"))

    private fun names(staff: StaffManagementListActivity, count: Int) =
            waitFor("$count staff") { staff.mDataList.map { it.realName }.takeIf { it.size == count } }

    /**
     * Only ids starting with "1" are kept, so other records are left out of the comparison.
     */
    private fun staffIds() = records("enterpriseStaff").map { it["id"].asString }.filter { it.startsWith("1") }

    @Test
    fun staffAreSortedByPinyinAndOneIsUnbound() {
        ARouter.getInstance().build("/Business/StaffManagementListActivity").withString("intent_data_key", "101").navigation(app)
        val staff = start(StaffManagementListActivity::class.java, nextStarted())
        // Each model carries its pinyin letter, and a name starting with a digit gets "#" and
        // sorts last.
        assertEquals(listOf("陈静", "Kevin", "李娜", "刘洋", "王芳", "杨帆", "张三", "8号前台"), names(staff, 8))
        assertEquals(listOf("C", "K", "L", "L", "W", "Y", "Z", "#"), staff.mDataList.map { it.letter })
        val list = staff.findViewById<RecyclerView>(R.id.mRecyclerView)
        assertEquals(listOf("C", "K", "L"), texts(list, R.id.tv_letter, list.childCount).take(3))

        // Unbinding the first row removes staff 105, and the list reloads to seven.
        tapRow(list, 0, R.id.mDeleteTV)
        assertEquals("请确认是否解绑\"陈静\"， 解绑后将解除该员工的企业认证", confirm(true))
        toast("操作成功")
        assertEquals("Kevin", names(staff, 7)[0])
        assertFalse("105" in staffIds())
    }

    @Test
    fun unbindingEveryoneNamesTheFunctionsLeftWithoutAManager() {
        val staff = open()
        names(staff, 8)
        // Selecting one row gives a count of 1. The bottom select-all reaches 6 of 8, leaving out
        // the super manager and one other row.
        tapRow(staff.findViewById(R.id.mRecyclerView), 0, R.id.mSelectAllLL)
        assertEquals("已经选择1人", staff.text(R.id.mCheckNumbTV))
        tap(staff.findViewById<View>(R.id.mBottomLL).findViewById(R.id.mSelectAllLL))
        assertEquals("已经选择6人", staff.text(R.id.mCheckNumbTV))
        assertEquals(listOf("张三", "8号前台"), staff.mDataList.filterNot { it.isCheck }.map { it.realName })

        tap(staff.findViewById(R.id.mSubmitTV))
        // The prompt names each function left without another manager. Afterwards only staff 1 and
        // 108 remain, and user 1 is the only 1xx holder.
        assertEquals("请确认是否全部解绑？解绑后，\"员工认证\"、\"员工管理\"、\"企业账单\"权限将没有其他管理者", confirm(true))
        toast("操作成功")
        assertEquals(listOf("1", "108"), staffIds())
        assertEquals(listOf("1"), records("functionHolders").map { it["userId"].asString }.filter { it.startsWith("1") }.distinct())
    }

    @Test
    fun someoneOutsideTheEnterpriseIsRefusedItsStaffApplicationsAndFunctions() {
        val staff = open()
        names(staff, 8)
        // The user changes between showing the prompt and accepting it, so the request goes out as
        // an outsider and is refused. Reopening the list, the review screen and the overview as
        // that user ends in the retry view or the same toast.
        tapRow(staff.findViewById(R.id.mRecyclerView), 0, R.id.mDeleteTV)
        signIn("token-lisi")
        confirm(true)
        toast("您不是该企业的员工")
        assertTrue("105" in staffIds())

        waitFor("the retry") { open().findViewById<View>(TdR.id.td_retry).takeIf { it.isShown } }
        start(EmployeeCertificationActivity::class.java, Intent().putExtra("intent_data_key", "101"))
        toast("您不是该企业的员工")
        val functions = start(PermissionManagementActivity::class.java, Intent())
        waitFor("the retry") { functions.findViewById<View>(TdR.id.td_retry).takeIf { it.isShown } }
    }

    @Test
    fun aSuperManagerIsNeverUnbound() {
        val staff = open()
        names(staff, 8)
        // ShadowDialog.reset clears the latest dialog, so the null check proves no dialog opens
        // for the super manager.
        ShadowDialog.reset()
        staff.onClickDeleteListener(staff.mDataList.first { it.realName == "张三" })
        idle()
        assertNull(ShadowDialog.getLatestDialog())

        tapRow(staff.findViewById(R.id.mRecyclerView), 0, R.id.mSelectAllLL)
        tap(staff.findViewById(R.id.mSubmitTV))
        // Staff 105 becomes a super manager after submit but before confirming, so only the
        // server's check can refuse the unbinding.
        records("enterpriseStaff").first { it["id"].asString == "105" }.addProperty("isSuperManager", 1)
        confirm(true)
        toast("超级管理员不能解绑")
        assertTrue("105" in staffIds())
    }

    @Test
    fun searchingFiltersTheListAndUnbindsFromTheResults() {
        val staff = open()
        names(staff, 8)
        tap(staff.findViewById(R.id.mSearchKeyTV))
        val searchIntent = shadowOf(app).nextStartedActivity
        assertEquals(10, shadowOf(staff).nextStartedActivityForResult.requestCode)
        val search = start(StaffManagementSearchActivity::class.java, searchIntent)
        val list = search.findViewById<RecyclerView>(R.id.mSearchRV)
        val field = search.findViewById<EditText>(R.id.mSearchKeyET)

        // Lowercase "kevin" finds nothing, so the empty picture shows and the list hides. An
        // occupation term lists two rows, the second with one colour span at offset 2.
        field.setText("kevin")
        idle()
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.mEmptyPic).visibility)
        assertEquals(View.GONE, list.visibility)
        field.setText("工程师")
        assertEquals(listOf("刘洋", "Kevin"), texts(list, R.id.mStaffNameTV, 2))
        assertEquals(View.GONE, search.findViewById<View>(R.id.mEmptyPic).visibility)
        val occupation = list.getChildAt(1).findViewById<TextView>(R.id.mStaffPositionTV).text as Spanned
        assertEquals(2, occupation.getSpanStart(occupation.getSpans(0, occupation.length, ForegroundColorSpan::class.java).single()))

        // Unbinding from the results finishes the search with RESULT_OK. Handing that result to
        // the list reloads it to seven.
        tapRow(list, 1, R.id.mDeleteTV)
        assertEquals("请确认是否解绑Kevin， 解绑后将解除该员工的企业认证", confirm(true))
        toast("操作成功")
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        assertTrue(search.isFinishing)
        shadowOf(staff).receiveResult(searchIntent, Activity.RESULT_OK, null)
        assertFalse("Kevin" in names(staff, 7))
    }

    @Test
    fun aNewSearchDropsTheStaffItNoLongerShowsFromTheSelection() {
        val staff = open()
        names(staff, 8)
        tap(staff.findViewById(R.id.mSearchKeyTV))
        val search = start(StaffManagementSearchActivity::class.java, shadowOf(app).nextStartedActivity)
        val list = search.findViewById<RecyclerView>(R.id.mSearchRV)
        val field = search.findViewById<EditText>(R.id.mSearchKeyET)
        field.setText("工程师")
        texts(list, R.id.mStaffNameTV, 2)
        tapRow(list, 0, R.id.mSelectAllLL)
        tapRow(list, 1, R.id.mSelectAllLL)
        assertEquals("已经选择2人", search.text(R.id.mCheckNumbTV))

        // Narrowing to one of two chosen rows drops the other from the selection, so the count
        // reads 1 and only staff 104 is unbound.
        field.setText("刘")
        idle()
        assertEquals("已经选择1人", search.text(R.id.mCheckNumbTV))
        assertTrue(search.findViewById<CheckBox>(R.id.mAllCB).isChecked)
        tap(search.findViewById(R.id.mSubmitTV))
        confirm(true)
        toast("操作成功")
        assertEquals(listOf("1", "102", "103", "105", "106", "107", "108"), staffIds())
    }

    @Test
    fun contactCardLoadsWhatTheRowLacksAndDialsAfterConfirming() {
        val staff = open()
        names(staff, 8)
        tapRow(staff.findViewById(R.id.mRecyclerView), 2, R.id.mGotoDetails)
        val card = start(EnterpriseMailDetailsActivity::class.java, nextStarted())
        // The card loads what the row lacks, and the wait ends once the phone is filled. An empty
        // email shows a placeholder, and tapping the number asks before starting a tel: intent.
        waitFor("the details") { card.text(R.id.mPhoneNumbTV)?.ifEmpty { null } }
        assertEquals(listOf("李娜", "人事经理", "13900000102", "无", "人事问题随时找我"),
                listOf(R.id.mMailNameTV, R.id.mJobTV, R.id.mPhoneNumbTV, R.id.mEmailTV, R.id.mMarkTV).map { card.text(it) })
        tap(card.findViewById(R.id.mPhoneNumbTV))
        assertEquals("电话号码：13900000102", confirm(true))
        assertEquals("tel:13900000102", nextStarted().dataString)

        val manager = start(EnterpriseMailDetailsActivity::class.java,
                Intent().putExtra("intent_data_key", staff.mDataList.first { it.realName == "张三" }))
        assertEquals("zhangsan@xinghe-soft.example", manager.text(R.id.mEmailTV))

        // An id the backend does not know ends in an error toast.
        start(EnterpriseMailDetailsActivity::class.java, Intent().putExtra("intent_data_key", SortModel("999")))
        toast("员工不存在")
    }
}
