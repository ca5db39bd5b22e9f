/*
 * Tests the review of applications to join enterprise 101: approving, rejecting one at a time or
 * in a batch, deleting, and the record pages of past decisions. Each action runs through the
 * screen and is checked against the backend records, where state reads an application's
 * checkState. names waits for the model list to reach a given size, because each decision reloads
 * it.
 */
package com.galmera.cloud.power.staff

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.certification.view.activity.CertificationRecordActivity
import com.galmera.cloud.power.module.business.module.certification.view.activity.EmployeeCertificationActivity
import com.galmera.cloud.power.module.business.module.certification.view.fragment.CertificationRecordListFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CertificationTest : StaffTest() {

    @Before
    fun signInAsManager() = signIn()

    private fun open() = start(EmployeeCertificationActivity::class.java, Intent().putExtra("intent_data_key", "101"))

    private fun names(review: EmployeeCertificationActivity, count: Int) =
            waitFor("$count applications") { review.mDatas.map { it.snapshotRealName }.takeIf { it.size == count } }

    /** Writes the reason into the rejection popup and confirms it; gives the popup's title. */
    private fun reject(reason: String): String? {
        // The popup is the latest PopupWindow Robolectric saw. Its counter shows the typed length
        // over 50, so a five-character reason reads 5/50.
        val popup = shadowOf(app).latestPopupWindow.contentView
        popup.findViewById<EditText>(R.id.mReasonEdt).setText(reason)
        assertEquals("已输入${reason.length}/50", popup.findViewById<TextView>(R.id.mNumbTv).text.toString())
        tap(popup.findViewById(R.id.mSureTv))
        // The title is read after confirming, and it tells a single rejection from a batch.
        return popup.findViewById<TextView>(R.id.mTitleTv).text.toString()
    }

    private fun state(id: String) = application(id)["checkState"].asInt

    @Test
    fun reviewingApplicationsOneByOne() {
        ARouter.getInstance().build("/Business/EmployeeCertificationActivity").withString("intent_data_key", "101").navigation(app)
        val review = start(EmployeeCertificationActivity::class.java, nextStarted())
        val list = review.findViewById<RecyclerView>(R.id.mEmployeeCertificationRv)
        assertEquals(listOf("李四", "王五", "赵六"), names(review, 3))
        assertEquals("认证人数2人", review.text(R.id.mNumber))
        // The third application cannot be chosen: its check box is invisible, select-all below
        // skips it, and it keeps checkState 0.
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById<View>(R.id.mItemCheckCb).visibility)

        // Checking a row shows the bottom bar. Approving sets checkState 2, and the staff record
        // 31 then belongs to enterprise 101.
        tapRow(list, 1, R.id.mItemCheckCb)
        assertEquals(View.VISIBLE, review.findViewById<View>(R.id.mBottomLl).visibility)
        tap(review.findViewById(R.id.mAdoptTv))
        toast("成功")
        assertEquals(listOf("李四", "赵六"), names(review, 2))
        assertEquals(2, state("302"))
        assertEquals("101", records("enterpriseStaff").first { it["id"].asString == "31" }["enterpriseId"].asString)

        // Rejecting stores the reason and sets checkState 3. Once both choosable applications are
        // decided, the count line is hidden.
        tapRow(list, 0, R.id.mItemPassTv)
        assertEquals("审核不通过", reject("请补充职位"))
        assertEquals(listOf("赵六"), names(review, 1))
        assertEquals(3, state("301"))
        assertEquals("请补充职位", application("301")["noPassReason"].asString)
        assertEquals(View.GONE, review.findViewById<View>(R.id.mNumber).visibility)

        // Deleting removes the application record itself: 303 is gone while the decided ones stay.
        tapRow(list, 0, R.id.mItemDelTv)
        names(review, 0)
        assertEquals(listOf("301", "302", "304", "305"), records("staffApplications").map { it["id"].asString })
    }

    @Test
    fun selectAllLeavesCancelledApplicationsOutAndRejectsTheRestTogether() {
        val review = open()
        val list = review.findViewById<RecyclerView>(R.id.mEmployeeCertificationRv)
        names(review, 3)
        // Checking the first row before select-all does not toggle it off. The result is ids 301
        // and 302 with a count of 2, and the third stays unchecked.
        tapRow(list, 0, R.id.mItemCheckCb)
        review.findViewById<CheckBox>(R.id.mAllCbx).performClick()
        assertEquals(listOf(301L, 302L), review.ids)
        assertEquals(listOf(true, true, false), review.mDatas.map { it.isChecked })
        assertEquals("2", review.text(R.id.mCheckNumbTv))

        tap(review.findViewById(R.id.mPassTv))
        assertEquals("批量审核不通过", reject("不是本企业员工"))
        names(review, 1)
        // A batch rejection gives both chosen applications checkState 3 and leaves 303 at 0.
        assertEquals(listOf(3, 3, 0), listOf("301", "302", "303").map(::state))
    }

    @Test
    fun recordsHaveAPagePerQueryType() {
        val review = open()
        names(review, 3)
        tap(review.findViewById(R.id.mRecordTv))
        val records = start(CertificationRecordActivity::class.java, nextStarted())
        val pages = records.supportFragmentManager.fragments.filterIsInstance<CertificationRecordListFragment>()
        // The fragments hold approved records first and rejected ones second. The first page is
        // awaited until its list is non-empty.
        assertEquals(listOf("孙七"), waitFor("approved") { pages[0].mDatas.map { it.snapshotRealName }.ifEmpty { null } })
        val approved = pages[0].view!!.findViewById<RecyclerView>(R.id.mCertificationRecordListRv)
        assertEquals(listOf("已解绑"), texts(approved, R.id.mItemStateTv, 1))
        tapRow(approved, 0, R.id.mItemRecordLl)
        toast("0")

        // Switching the pager to page 1 shows the rejected records, each with its reason after a
        // prefix.
        records.findViewById<androidx.viewpager.widget.ViewPager>(R.id.mViewPager).currentItem = 1
        val rejected = pages[1].view!!.findViewById<RecyclerView>(R.id.mCertificationRecordListRv)
        assertEquals(listOf("原因：非本企业员工"), texts(rejected, R.id.mItemReasonTv, 1))
        assertEquals("周八", pages[1].mDatas.single().snapshotRealName)
    }
}
