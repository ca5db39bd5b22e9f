/*
 * Drives the enterprise function-permission screens under Robolectric against the JSON data held
 * by BackendServer. An overview lists each function with its holder count, a close screen revokes
 * holders, an open screen grants candidates and a search screen filters them. Each test acts
 * through taps and confirmations, then checks both the screens and the backend data, with holders
 * reading the stored result. Launched screens are built from the captured intent, and results are
 * handed back with receiveResult, so the order of those calls follows the app's own navigation.
 */
package com.galmera.cloud.power.permission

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
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.module.business.module.permission.view.activity.ClosePermissionActivity
import com.galmera.cloud.power.module.business.module.permission.view.activity.OpenPermissionActivity
import com.galmera.cloud.power.module.business.module.permission.view.activity.OpenPermissionSearchActivity
import com.galmera.cloud.power.module.business.module.permission.view.activity.PermissionManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionTest : AppTest() {

    /**
     * Runs before every test, so each starts signed in with signIn's defaults. A later signIn
     * changes who the following requests are made as.
     */
    @Before
    fun signInAsManager() = signIn()

    /**
     * setup() takes the activity through create, start and resume before returning it. The default
     * intent puts "11" under intent_data_key, the function id that holders("11") checks. A caller
     * passing its own intent must add that extra itself.
     */
    private fun <T : Activity> start(screen: Class<T>, intent: Intent = Intent(app, screen).putExtra("intent_data_key", "11")) =
            Robolectric.buildActivity(screen, intent).setup().get()

    /** The texts of view [id] in each laid-out data row of [list]. */
    private fun texts(list: RecyclerView, id: Int) = waitFor("rows") { rowTexts(list, id).takeIf { it.isNotEmpty() } }

    /**
     * Reads only the child views attached now, in on-screen order, and skips any without a view of
     * that id. It returns at once and may be empty, so checks that expect no rows call it after
     * idle() rather than texts, whose wait needs a non-empty result.
     */
    private fun rowTexts(list: RecyclerView, id: Int) =
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /** Who holds the function in the signed-in user's enterprise (its staff have the ids 1 and 1xx). */
    private fun holders(functionId: String) = BackendServer.data.getAsJsonArray("functionHolders").map { it.asJsonObject }
            .filter { it["functionId"].asString == functionId }.map { it["userId"].asString }.filter { it.startsWith("1") }

    /**
     * Reads the loaded model list, not the views, so it sees entries that are not laid out. A
     * screen that is neither a close nor an open screen fails the cast.
     */
    private fun names(screen: Activity) = (screen as? ClosePermissionActivity)?.mDatas?.map { it.realName }
            ?: (screen as OpenPermissionActivity).mDatas.map { it.realName }

    @Test
    fun overviewShowsEachFunctionWithItsHolders() {
        // Robolectric records the launch without running it, so the overview is built from the
        // intent that nextStarted captures.
        ARouter.getInstance().build("/Business/EnterpriseAuthorityManagement").navigation(app)
        val overview = Robolectric.buildActivity(PermissionManagementActivity::class.java, nextStarted()).setup().get()
        val list = overview.findViewById<RecyclerView>(R.id.mPermissionManagementRv)
        assertEquals(listOf("员工认证", "员工管理", "企业信息", "企业账单"), texts(list, R.id.itemName))
        // The counts pair with the names row by row. The first row's nested avatar list is awaited
        // until it has an adapter, and its 3 items match that row's count.
        assertEquals(listOf("共3个", "共2个", "共1个", "共2个"), texts(list, R.id.businessTextview))
        assertEquals(3, waitFor("avatars") { list.getChildAt(0).findViewById<RecyclerView>(R.id.itemUserRecycler).adapter }.itemCount)

        // Clicking a row opens the close screen, passing the function id in intent_data_key and
        // the function name in intent_data_key2.
        list.getChildAt(0).performClick()
        val close = nextStarted()
        assertEquals(ClosePermissionActivity::class.java.name, close.component!!.className)
        assertEquals("11", close.getStringExtra("intent_data_key"))
        assertEquals("员工认证", close.getStringExtra("intent_data_key2"))
    }

    @Test
    fun revokingOneHolderAfterConfirming() {
        val close = start(ClosePermissionActivity::class.java, Intent(app, ClosePermissionActivity::class.java)
                .putExtra("intent_data_key", "11").putExtra("intent_data_key2", "员工认证"))
        val list = close.findViewById<RecyclerView>(R.id.mClosePermissionRv)
        // The title is the name from intent_data_key2 followed by a fixed suffix.
        assertEquals("员工认证权限", close.findViewById<TextView>(R.id.tvPermissionTitle).text.toString())
        assertEquals(listOf("张三", "李娜", "王芳"), texts(list, R.id.mStaffNameTV))

        // Revoking the second row names that holder in the prompt. Accepting takes the backend
        // holders from 1, 102, 103 to 1 and 103, and the list then reloads to two names.
        tapRow(list, 1, R.id.mCloseTV)
        assertEquals("请确认是否关闭李娜的权限？", confirm(true))
        toast("权限关闭成功")
        assertEquals(listOf("1", "103"), holders("11"))
        assertEquals(listOf("张三", "王芳"), waitFor("reload") { names(close).takeIf { it.size == 2 } })
    }

    @Test
    fun selectAllLeavesSuperManagersOutAndAsksForAllOrForTheChosen() {
        val close = start(ClosePermissionActivity::class.java)
        val list = close.findViewById<RecyclerView>(R.id.mClosePermissionRv)
        val bottomBar = close.findViewById<View>(R.id.mBottomLL)
        texts(list, R.id.mStaffNameTV)
        // The first row is never revocable (user 1 stays a holder below), so its select box
        // chooses nothing and the bottom bar stays hidden.
        tapRow(list, 0, R.id.mSelectAllLL)
        assertEquals(View.GONE, bottomBar.visibility)

        // The slide menu is scrolled open by 200 pixels first. Selecting the row must close it
        // again, which scrollX of 0 shows.
        val swipedOpen = list.getChildAt(1).findViewById<View>(R.id.mSlideMenuLl).apply { scrollTo(200, 0) }
        tapRow(list, 1, R.id.mSelectAllLL)
        assertEquals(0, swipedOpen.scrollX)
        assertEquals(View.VISIBLE, bottomBar.visibility)
        assertEquals("已经选择1人", close.findViewById<TextView>(R.id.mCheckNumbTV).text.toString())
        // The prompt counts the chosen rows and is declined, so the selection of one carries on to
        // the steps below.
        tap(close.findViewById(R.id.mSubmitTV))
        assertEquals("请确认是否关闭选中的1个员工的权限？", confirm(false))

        // The bottom select-all picks every row but the first, giving false, true, true and a
        // count of 2. With every revocable holder chosen, the prompt warns that the function keeps
        // no other manager, and only user 1 is left.
        tap(bottomBar.findViewById(R.id.mSelectAllLL))
        assertEquals(listOf(false, true, true), close.mDatas.map { it.isCheck })
        assertEquals("已经选择2人", close.findViewById<TextView>(R.id.mCheckNumbTV).text.toString())
        tap(close.findViewById(R.id.mSubmitTV))
        assertEquals("请确认是否关闭全部员工权限，该权限将没有其他管理者", confirm(true))
        toast("权限关闭成功")
        assertEquals(listOf("1"), holders("11"))
    }

    @Test
    fun revokingWhatIsNoLongerHeldFails() {
        val close = start(ClosePermissionActivity::class.java)
        val list = close.findViewById<RecyclerView>(R.id.mClosePermissionRv)
        texts(list, R.id.mStaffNameTV)
        // The second holder record is removed after the rows loaded, so the screen still offers a
        // holder the server no longer has. Revoking that holder must end in the failure toast.
        BackendServer.data.getAsJsonArray("functionHolders").remove(1)

        tapRow(list, 1, R.id.mCloseTV)
        confirm(true)
        toast("权限关闭失败")
    }

    @Test
    fun grantingFromTheListSortedByPinyin() {
        val open = start(OpenPermissionActivity::class.java)
        val list = open.findViewById<RecyclerView>(R.id.mAuthenticationAuthorityRv)
        // Candidates sort by pinyin initial: a Latin name files under its own first letter and a
        // name starting with a digit comes last. The first two headers are C and K.
        assertEquals(listOf("陈静", "Kevin", "刘洋", "杨帆", "8号前台"), waitFor("rows") { names(open).takeIf { it.isNotEmpty() } })
        assertEquals(listOf("C", "K"), texts(list, R.id.tv_letter).take(2))
        val swipedOpen = list.getChildAt(0).findViewById<View>(R.id.mSlideMenuLl).apply { scrollTo(200, 0) }
        tapRow(list, 0, R.id.mSelectAllLL)
        assertEquals(0, swipedOpen.scrollX)

        // Granting the second candidate appends user 107 to the holders. The list then reloads
        // without that candidate, and the screen sets RESULT_OK.
        tapRow(list, 1, R.id.mOpenTV)
        assertEquals("请确认是否开启Kevin的权限？", confirm(true))
        toast("权限开启成功")
        assertEquals(listOf("1", "102", "103", "107"), holders("11"))
        assertEquals(listOf("陈静", "刘洋", "杨帆", "8号前台"), waitFor("reload") { names(open).takeIf { it.size == 4 } })
        assertEquals(Activity.RESULT_OK, shadowOf(open).resultCode)
    }

    @Test
    fun searchingThenGrantingClosesTheSearchAndTheList() {
        val open = start(OpenPermissionActivity::class.java)
        // The search is started for a result with request code 100. The captured intent builds the
        // search activity and is reused to hand the result back.
        tap(open.findViewById(R.id.mSearchKeyTV))
        val searchIntent = shadowOf(app).nextStartedActivity
        assertEquals(100, shadowOf(open).nextStartedActivityForResult.requestCode)
        val search = start(OpenPermissionSearchActivity::class.java, searchIntent)
        val list = search.findViewById<RecyclerView>(R.id.mOpenPermissionSearchRv)

        search.findViewById<EditText>(R.id.mEditTextSearch).setText("陈")
        assertEquals(listOf("陈静"), texts(list, R.id.mStaffNameTV))
        tapRow(list, 0, R.id.mOpenTV)
        assertEquals("请确认是否开启陈静的权限？", confirm(true))
        toast("权限开启成功")
        assertTrue("105" in holders("11"))
        // A grant finishes the search with RESULT_OK. Feeding that result to the open screen makes
        // it finish too, so both close together.
        assertTrue(search.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)

        shadowOf(open).receiveResult(searchIntent, Activity.RESULT_OK, null)
        assertTrue(open.isFinishing)
    }

    @Test
    fun searchFiltersOnNameAndOccupationAndHighlights() {
        val search = start(OpenPermissionSearchActivity::class.java)
        val list = search.findViewById<RecyclerView>(R.id.mOpenPermissionSearchRv)
        val field = search.findViewById<EditText>(R.id.mEditTextSearch)
        val nothingFound = search.findViewById<View>(R.id.mEmptyPic)
        idle()
        assertEquals(listOf<String>(), rowTexts(list, R.id.mStaffNameTV))

        field.setText("工程师")
        assertEquals(listOf("Kevin", "刘洋"), texts(list, R.id.mStaffNameTV))
        // Exactly one colour span marks the typed term, starting at offset 2 of the occupation.
        val occupation = list.getChildAt(0).findViewById<TextView>(R.id.mStaffPositionTV).text as Spanned
        val span = occupation.getSpans(0, occupation.length, ForegroundColorSpan::class.java).single()
        assertEquals(2, occupation.getSpanStart(span))
        assertEquals(View.GONE, nothingFound.visibility)

        field.setText("杨")
        assertEquals(listOf("杨帆"), texts(list, R.id.mStaffNameTV))
        // A term that matches no name or occupation shows the empty picture and no rows.
        field.setText("财务")
        idle()
        assertEquals(View.VISIBLE, nothingFound.visibility)
        assertEquals(listOf<String>(), rowTexts(list, R.id.mStaffNameTV))

        // With no list loaded (refused here), typing filters nothing.
        signIn("token-lisi")
        val refused = start(OpenPermissionSearchActivity::class.java)
        refused.findViewById<EditText>(R.id.mEditTextSearch).setText("工")
        idle()
        assertEquals(listOf<String>(), rowTexts(refused.findViewById(R.id.mOpenPermissionSearchRv), R.id.mStaffNameTV))
    }

    @Test
    fun aNewSearchDropsTheRowsItNoLongerShowsFromTheSelection() {
        val search = start(OpenPermissionSearchActivity::class.java)
        val list = search.findViewById<RecyclerView>(R.id.mOpenPermissionSearchRv)
        val field = search.findViewById<EditText>(R.id.mEditTextSearch)
        idle()
        field.setText("工程师")
        texts(list, R.id.mStaffNameTV)
        // Both engineer rows are chosen, then the term is narrowed to one of them, which drops the
        // other from the selection. Select-all reads as checked, the prompt counts 1, and only
        // user 104 is added.
        tapRow(list, 0, R.id.mSelectAllLL)
        tapRow(list, 1, R.id.mSelectAllLL)
        field.setText("刘")
        assertEquals(listOf("刘洋"), texts(list, R.id.mStaffNameTV))
        assertTrue(search.findViewById<CheckBox>(R.id.mAllCB).isChecked)
        tap(search.findViewById(R.id.mSubmitTV))
        assertEquals("请确认是否开启选中的1个员工的权限？", confirm(true))
        toast("权限开启成功")
        assertEquals(listOf("1", "102", "103", "104"), holders("11"))
    }

    @Test
    fun aGrantShowsInTheOverviewCount() {
        // The controller is kept so the overview can be stopped and restarted. Its second row
        // starts at a count of 2.
        val overviewScreen = Robolectric.buildActivity(PermissionManagementActivity::class.java).setup()
        val counts = overviewScreen.get().findViewById<RecyclerView>(R.id.mPermissionManagementRv)
        assertEquals("共2个", texts(counts, R.id.businessTextview)[1])
        counts.getChildAt(1).performClick()
        val close = start(ClosePermissionActivity::class.java, nextStarted())
        overviewScreen.pause().stop()

        // The close screen's add button opens the open screen. Granting the first candidate and
        // handing RESULT_OK back makes the close screen reload to three holders.
        tap(close.findViewById(R.id.addUserIv))
        val openIntent = shadowOf(app).nextStartedActivity
        val open = start(OpenPermissionActivity::class.java, openIntent)
        val candidates = open.findViewById<RecyclerView>(R.id.mAuthenticationAuthorityRv)
        assertEquals("陈静", texts(candidates, R.id.mStaffNameTV)[0])
        tapRow(candidates, 0, R.id.mOpenTV)
        confirm(true)
        toast("权限开启成功")
        shadowOf(close).receiveResult(openIntent, Activity.RESULT_OK, null)
        assertEquals(listOf("张三", "李娜", "陈静"), waitFor("reload") { names(close).takeIf { it.size == 3 } })

        // Restarting and resuming the overview must refetch the counts, so the test waits until
        // the second row reads 3.
        overviewScreen.start().resume()
        assertEquals("共3个", waitFor("count") { texts(counts, R.id.businessTextview)[1].takeIf { it == "共3个" } })
    }
}
