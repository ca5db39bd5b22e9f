/*
 * Exercises the enterprise information screens against the backend server's JSON data, which the
 * tests read and change through BackendServer.data. A user is logged in before every test.
 * enterprise(id) reads one record, so checks see what the server stored and not only what a screen
 * shows. The flows run from the detail screen into the information screen, then into the
 * single-field editors and the product editor and back through activity results. Dialogs are
 * pressed through the latest shown AlertDialog. Saves and reloads finish asynchronously, so most
 * checks wait on a condition with waitFor instead of asserting straight after a click.
 */
package com.galmera.cloud.power.module.business.module.information

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.power.business.R
import com.galmera.cloud.power.entity.bean.EnterpriseProductBean
import com.galmera.cloud.power.entity.dto.JoinDto
import com.galmera.cloud.power.entity.param.EnterpriseInformationMainPostParam
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterPriseInfoPhoneActivity
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterPriseInfoServiceActivity
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInfoDemandActivity
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInfoMailActivity
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInfoWebActivity
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInfoProjectActivity
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseInformationMainActivity
import com.galmera.cloud.power.module.business.module.information.view.activity.EnterpriseIntroductionActivity
import com.galmera.cloud.power.module.business.module.infrastructure.logIn
import com.galmera.cloud.power.module.business.module.infrastructure.pause
import com.galmera.cloud.power.module.business.module.infrastructure.texts
import com.galmera.cloud.power.module.business.module.infrastructure.view.activity.EnterpriseDetailActivity
import com.google.gson.JsonObject
import com.td.framework.R as TdR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EnterpriseInformationTest : AppTest() {

    @Before
    fun user() = logIn()

    /**
     * Looks the record up afresh on every call, so callers see what the screens have saved since.
     * first throws if no record has that id.
     */
    private fun enterprise(id: Int): JsonObject =
            BackendServer.data.getAsJsonArray("enterprises").map { it.asJsonObject }.first { it["id"].asInt == id }

    /**
     * Waits until the category list has an adapter, which marks the data as arrived, then runs the
     * looper so the lists are bound.
     */
    private fun openInformation(id: String): EnterpriseInformationMainActivity {
        val main = Robolectric.buildActivity(EnterpriseInformationMainActivity::class.java, Intent().putExtra("intent_data_key", id)).setup().get()
        waitFor("the information") { main.findViewById<RecyclerView>(R.id.mCategoryRV).adapter }
        idle()
        return main
    }

    /** Opens the editor that [view] starts, as the screen starts it. */
    private fun <T : Activity> editorFrom(view: View, editor: Class<T>): Pair<Intent, T> {
        // Requires the started intent to name the expected editor, then builds the editor from
        // that same intent so it gets the extras the screen passed.
        view.performClick()
        val started = nextStarted()
        assertEquals(editor.name, started.component!!.className)
        return started to Robolectric.buildActivity(editor, started).setup().get()
    }

    /**
     * Presses the toolbar's navigation button, the first ImageButton in td_toolbar. This is the
     * exit the editors guard with their unsaved-text dialogs.
     */
    private fun Activity.back() = (findViewById<ViewGroup>(TdR.id.td_toolbar)).let { bar ->
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Presses a button of the shown dialog (its click arrives through the main looper). */
    private fun press(which: Int) {
        dialog().getButton(which).performClick()
        idle()
    }

    @Test
    fun informationScreenShowsTheEnterpriseAndSavesCategoryLogoAndProductDeletion() {
        // The detail screen receives the id and a JoinDto. Its next button must pass the same id
        // on to the information screen.
        val detail = Robolectric.buildActivity(EnterpriseDetailActivity::class.java, Intent()
                .putExtra("intent_data_key", "101").putExtra("intent_data_key2", JoinDto(true, 1))).setup().get()
        // The name stays empty until the detail arrives. ifEmpty turns that into null, so waitFor
        // keeps waiting.
        waitFor("the detail") { detail.findViewById<TextView>(R.id.mTextEnterpriseName).text.toString().ifEmpty { null } }
        detail.findViewById<View>(R.id.mNextTv).performClick()
        val started = nextStarted()
        assertEquals("101", started.getStringExtra("intent_data_key"))
        val main = Robolectric.buildActivity(EnterpriseInformationMainActivity::class.java, started).setup().get()
        waitFor("the information") { main.findViewById<TextView>(R.id.mTextEnterpriseName).text.toString().ifEmpty { null } }
        idle()
        assertEquals("星河软件科技有限公司", main.findViewById<TextView>(R.id.mTextEnterpriseName).text.toString())
        assertEquals("0755-86001234", main.findViewById<TextView>(R.id.mPhoneTv).text.toString())
        // The save button is hidden for this complete record. The first-save test shows it by
        // marking the record incomplete.
        assertEquals(View.GONE, main.findViewById<View>(R.id.mSaveTv).visibility)

        val categories = main.findViewById<RecyclerView>(R.id.mCategoryRV)
        val tags = categories.getChildAt(0).findViewById<RecyclerView>(R.id.mRecyclerView)
        // The first tag of the first category starts selected. Clicking the second tag saves at
        // once, with no save button, and the server stores both the tag and its parent category's
        // name.
        assertTrue(tags.getChildAt(0).isSelected)
        tags.getChildAt(1).performClick()
        waitFor("the new category") { enterprise(101)["industryType2Name"].asString.takeIf { it == "人工智能" } }
        assertEquals("信息技术", enterprise(101)["industryType2FaName"].asString)

        val products = main.findViewById<RecyclerView>(R.id.mProductRV)
        waitFor("the products") { products.childCount.takeIf { it == 2 } }
        // Deletion asks first. Only after the positive press does the server's product list shrink
        // from two to one, and the screen's list then shows the remaining product.
        products.getChildAt(1).findViewById<View>(R.id.mDeleteTv).performClick()
        press(AlertDialog.BUTTON_POSITIVE)
        waitFor("the deletion") { enterprise(101).getAsJsonArray("productList").takeIf { it.size() == 1 } }
        waitFor("the list") { products.texts(R.id.mTextProductName).takeIf { it == listOf("智慧园区平台") } }

        // The logo opens a GET_CONTENT chooser for a result. The returned file URI is uploaded,
        // and the stored logo must equal the URL of the first uploaded file, ending in a fixed
        // file name.
        main.findViewById<View>(R.id.mImageLogo).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Three bytes are enough here, because only the upload and the stored URL are checked.
        val picture = File(app.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // waitFor hands back the non-null value it waited for, here the stored logo URL.
        val logo = waitFor("the new logo") { enterprise(101)["enterpriseLogo"].asString.ifEmpty { null } }
        assertTrue(logo.endsWith("/enterprise_logo.jpg"))
        assertEquals(logo, BackendServer.data.getAsJsonArray("enterpriseFiles")[0].asJsonObject["url"].asString)
    }

    @Test
    fun fieldEditorSavesOnTheServerAndTheScreenReloads() {
        val main = openInformation("101")
        val (started, editor) = editorFrom(main.findViewById(R.id.mPhoneLayout), EnterPriseInfoPhoneActivity::class.java)
        // For a complete record intent_data_key2 is false, and the editor saves on the server by
        // itself.
        assertFalse(started.getBooleanExtra("intent_data_key2", true))
        editor.findViewById<EditText>(R.id.mPhoneEdt).setText("13912345678")
        editor.findViewById<View>(R.id.mSaveTv).performClick()
        // The editor finishes only after the save has answered. takeIf turns false into null, so
        // waitFor keeps waiting.
        waitFor("the save") { editor.isFinishing.takeIf { it } }
        assertEquals("保存企业号码成功", ShadowToast.getTextOfLatestToast())
        assertEquals("13912345678", enterprise(101)["enterprisePhone"].asString)
        // Other fields keep their stored values, so saving the phone does not blank the rest of
        // the record.
        assertEquals("寻找硬件合作伙伴", enterprise(101)["enterpriseDemand"].asString)

        // Even a cancelled result makes the main screen reload from the server, and that reload is
        // how the new phone reaches its view.
        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null)
        waitFor("the reload") { main.findViewById<TextView>(R.id.mPhoneTv).text.toString().takeIf { it == "13912345678" } }
    }

    @Test
    fun firstSaveHandsTheTextBackAndTheScreenSavesEverythingAtOnce() {
        // An incomplete record with an empty introduction shows the save button and switches the
        // editors to handing their text back.
        enterprise(101).apply { addProperty("completed", false); addProperty("enterpriseComment", "") }
        val main = openInformation("101")
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mSaveTv).visibility)
        val (started, editor) = editorFrom(main.findViewById(R.id.mIntroductionLayout), EnterpriseIntroductionActivity::class.java)
        assertTrue(started.getBooleanExtra("intent_data_key2", false))
        editor.findViewById<EditText>(R.id.mDescEdt).setText("专注知识产权与合同纠纷")
        editor.findViewById<View>(R.id.mSaveTv).performClick()
        // The editor returns its text as intent_data_key with RESULT_OK, and the server's field is
        // still empty.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        assertEquals("专注知识产权与合同纠纷", shadowOf(editor).resultIntent.getStringExtra("intent_data_key"))
        assertEquals("", enterprise(101)["enterpriseComment"].asString)

        // Delivering the result fills the introduction locally. The main save then sends
        // everything at once, and the reload hides the save button again.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        assertEquals("专注知识产权与合同纠纷", main.findViewById<TextView>(R.id.mIntroductionTv).text.toString())
        main.findViewById<View>(R.id.mSaveTv).performClick()
        waitFor("the save") { enterprise(101)["enterpriseComment"].asString.ifEmpty { null } }
        waitFor("the reload") { (main.findViewById<View>(R.id.mSaveTv).visibility == View.GONE).takeIf { it } }
        assertEquals("星河软件科技有限公司", main.findViewById<TextView>(R.id.mTextEnterpriseName).text.toString())
    }

    @Test
    fun productEditorAddsAndModifiesProducts() {
        val main = openInformation("101")
        // The add entry passes the enterprise id. With no product given, the editor adds a new
        // one.
        val (started, editor) = editorFrom(main.findViewById(R.id.mAddProductTv), EnterpriseInfoProjectActivity::class.java)
        assertEquals("101", started.getStringExtra("intent_data_key"))
        editor.findViewById<EditText>(R.id.mProjectNameTv).setText("能耗监测")
        editor.findViewById<EditText>(R.id.mProjectEdt).setText("园区水电能耗实时监测")
        // The counter shows the characters typed against a limit of 100; the description here has
        // ten.
        assertEquals("已输入10/100", editor.findViewById<TextView>(R.id.mTextLenTv).text.toString())
        editor.findViewById<View>(R.id.mSaveTv).performClick()
        waitFor("the save") { editor.isFinishing.takeIf { it } }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        // The new product is appended as the third entry, after the two existing ones.
        val added = enterprise(101).getAsJsonArray("productList")[2].asJsonObject
        assertEquals("园区水电能耗实时监测", added["enterpriseProductComment"].asString)

        shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null)
        val products = main.findViewById<RecyclerView>(R.id.mProductRV)
        waitFor("the reload") { products.childCount.takeIf { it == 3 } }
        pause()
        // Clicking a row opens the same editor filled with that product. Saving changes the first
        // product's description in place, so the count stays at three.
        val (_, modify) = editorFrom(products.getChildAt(0), EnterpriseInfoProjectActivity::class.java)
        assertEquals("智慧园区平台", modify.findViewById<EditText>(R.id.mProjectNameTv).text.toString())
        modify.findViewById<EditText>(R.id.mProjectEdt).setText("访客、停车、门禁与能耗一体化管理")
        modify.findViewById<View>(R.id.mSaveTv).performClick()
        waitFor("the change") { enterprise(101).getAsJsonArray("productList")[0].asJsonObject["enterpriseProductComment"].asString.takeIf { it.startsWith("访客、停车、门禁与能耗") } }
        assertEquals(3, enterprise(101).getAsJsonArray("productList").size())
    }

    @Test
    fun productEditorAsksAboutIncompleteAndUnsavedInput() {
        // A product in intent_data_key2 makes the editor change that product. It is built
        // directly, without the main screen.
        val product = Intent().putExtra("intent_data_key", "101").putExtra("intent_data_key2",
                EnterpriseProductBean().apply { id = 1001; enterpriseProductName = "智慧园区平台"; enterpriseProductComment = "旧描述" })
        val editor = Robolectric.buildActivity(EnterpriseInfoProjectActivity::class.java, product).setup().get()
        // Saving with an empty description is stopped by a dialog whose positive button only
        // closes it.
        editor.findViewById<EditText>(R.id.mProjectEdt).setText("")
        editor.findViewById<View>(R.id.mSaveTv).performClick()
        assertEquals("确定", dialog().getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        press(AlertDialog.BUTTON_POSITIVE)

        // Leaving with incomplete input offers to keep typing. The positive choice keeps the
        // editor open.
        editor.back()
        assertEquals("继续输入", dialog().getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        press(AlertDialog.BUTTON_POSITIVE)
        assertFalse(editor.isFinishing)

        // With changed, complete text, back offers to save. The negative press discards the
        // change: the editor finishes and the server's description stays as it was.
        editor.findViewById<EditText>(R.id.mProjectEdt).setText("新描述")
        editor.back()
        assertEquals("保存", dialog().getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(editor.isFinishing)
        assertEquals("园区访客、停车、门禁一体化管理", enterprise(101).getAsJsonArray("productList")[0].asJsonObject["enterpriseProductComment"].asString)
    }

    @Test
    fun fieldEditorsRejectEmptyAndMalformedText() {
        // The param holds only the id, so every editor's field starts empty.
        val param = Intent().putExtra("intent_data_key", EnterpriseInformationMainPostParam(id = "101"))
        val editors = listOf(EnterpriseIntroductionActivity::class.java to R.id.mDescEdt, EnterpriseInfoDemandActivity::class.java to R.id.mDemandEdt,
                EnterPriseInfoServiceActivity::class.java to R.id.mServiceEdt, EnterPriseInfoPhoneActivity::class.java to R.id.mPhoneEdt,
                EnterpriseInfoMailActivity::class.java to R.id.mMailEdt, EnterpriseInfoWebActivity::class.java to R.id.mWebUrlEdt)
                .map { (editor, field) -> Robolectric.buildActivity(editor, param).setup().get() to field }
        // The toasts are reset before each click, so the toast checked is the one this editor
        // raised. The class name labels a failing assertion.
        editors.forEach { (editor, _) ->
            ShadowToast.reset()
            editor.findViewById<View>(R.id.mSaveTv).performClick()
            assertEquals(editor.javaClass.simpleName, "内容不能为空", ShadowToast.getTextOfLatestToast())
        }
        // zip pairs the three malformed texts with the phone, mail and web editors, the last three
        // in the list. Each must show its error view instead of saving.
        listOf("123", "info@xinghe", "not a site").zip(editors.drop(3)).forEach { (text, editorAndField) ->
            val (editor, field) = editorAndField
            editor.findViewById<EditText>(field).setText(text)
            pause()
            editor.findViewById<View>(R.id.mSaveTv).performClick()
            assertEquals(text, View.VISIBLE, editor.findViewById<View>(R.id.mErrorTv).visibility)
        }
        // After the looper has run, the stored phone is still the old one, so no malformed text
        // reached the server.
        idle()
        assertEquals("0755-86001234", enterprise(101)["enterprisePhone"].asString)

        // Index 4 is the mail editor. A well-formed address hides the error view and is saved.
        val (mail, field) = editors[4]
        mail.findViewById<EditText>(field).setText("info@xinghe-soft.example")
        pause()
        mail.findViewById<View>(R.id.mSaveTv).performClick()
        assertEquals(View.GONE, mail.findViewById<View>(R.id.mErrorTv).visibility)
        waitFor("the save") { enterprise(101)["enterpriseEmail"].asString.takeIf { it == "info@xinghe-soft.example" } }
    }

    @Test
    fun leavingAnEditorWithUnsavedTextAsksToSaveOrDiscard() {
        val param = Intent().putExtra("intent_data_key", EnterpriseInformationMainPostParam(id = "101", enterpriseComment = "旧简介"))
        // Unchanged text lets back finish straight away, with no dialog.
        val unchanged = Robolectric.buildActivity(EnterpriseIntroductionActivity::class.java, param).setup().get()
        unchanged.back()
        assertTrue(unchanged.isFinishing)

        val discarded = Robolectric.buildActivity(EnterpriseIntroductionActivity::class.java, param).setup().get()
        discarded.findViewById<EditText>(R.id.mDescEdt).setText("新简介")
        // Changed text makes back ask first. The negative press discards, and the server's
        // introduction keeps its own text, checked by its first two characters.
        discarded.back()
        assertFalse(discarded.isFinishing)
        press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(discarded.isFinishing)
        assertEquals("星河", enterprise(101)["enterpriseComment"].asString.take(2))

        val saved = Robolectric.buildActivity(EnterpriseIntroductionActivity::class.java, param).setup().get()
        saved.findViewById<EditText>(R.id.mDescEdt).setText("新简介")
        saved.back()
        // The positive button, labelled save, stores the new text, and the editor finishes once
        // the server has answered.
        assertEquals("保存", dialog().getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        press(AlertDialog.BUTTON_POSITIVE)
        waitFor("the save") { saved.isFinishing.takeIf { it } }
        assertEquals("新简介", enterprise(101)["enterpriseComment"].asString)
    }
}
