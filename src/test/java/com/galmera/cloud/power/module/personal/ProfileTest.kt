/*
 * Tests the profile screens against the backend fixture: the information screen, the completion
 * screen's dialogs for gender, birthday, hobbies and avatar, and the single-field editor with its
 * input checks. Each test signs in, opens a screen, acts through its dialogs or the editor, and
 * waits until the fixture's first profile object holds the new value before checking the screen.
 * The editor's result Intent is fed back into the completion screen by hand. Avatar picks are
 * answered by feeding a result to the screen's pending activity request.
 */
package com.galmera.cloud.power.module.personal

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.host.RouteRecorder
import com.galmera.cloud.power.module.business.module.infrastructure.pause
import com.galmera.cloud.power.module.personal.module.user.view.activity.CompleteMaterialActivity
import com.galmera.cloud.power.module.personal.module.user.view.activity.EditInformationActivity
import com.galmera.cloud.power.module.personal.module.user.view.activity.PersonalInformationActivity
import com.galmera.cloud.power.profile.R
import com.google.gson.JsonObject
import com.td.framework.R as TdR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.LocalDate
import java.time.Period

@RunWith(RobolectricTestRunner::class)
class ProfileTest : PersonalTest() {

    /**
     * Stops the recorder that one test starts before building the completion screen.
     */
    @After
    fun stopRecording() = RouteRecorder.stop()

    /** The profile of user 1 on the server. */
    private fun profile(): JsonObject = BackendServer.data.getAsJsonArray("profiles")[0].asJsonObject

    /**
     * Opens through the router and waits until the nickname row is filled, which marks the profile
     * as loaded.
     */
    private fun openMaterial(): CompleteMaterialActivity {
        val material = open("/Personal/CompleteMaterialActivity", CompleteMaterialActivity::class.java)
        waitFor("the profile") { material.row(R.id.mNameLayout).ifEmpty { null } }
        return material
    }

    @Test
    fun informationShowsTheProfileAndOpensItsCompletion() {
        signIn()
        val info = Robolectric.buildActivity(PersonalInformationActivity::class.java).setup().get()
        waitFor("the profile") { info.findViewById<TextView>(R.id.mUserNameTv).text.toString().ifEmpty { null } }
        assertEquals("小张", info.findViewById<TextView>(R.id.mUserNameTv).text.toString())
        assertEquals("男", info.row(R.id.mGenderLayout))
        // The expected age is whole years from Period, so it goes up only on the birthday itself.
        assertEquals("${Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).years}岁", info.row(R.id.mAgeLayout))
        assertEquals(listOf("运动,阅读", "张三", "工程师", "13800000001", "zhangsan@example.com"),
                listOf(R.id.mHobbyLayout, R.id.mRealNameLayout, R.id.mProfessionLayout, R.id.mPhoneLayout, R.id.mMailboxLayout).map { info.row(it) })
        assertEquals("星河软件科技有限公司", info.findViewById<TextView>(R.id.mCorporateTv).text.toString())

        // The completion button starts CompleteMaterialActivity directly, which is seen through
        // nextStarted().
        info.findViewById<View>(R.id.mPerfectTv).performClick()
        assertEquals(CompleteMaterialActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun genderBirthdayAndHobbiesAreEachSavedOnTheServer() {
        signIn()
        val material = openMaterial()
        material.findViewById<View>(R.id.chooseGender).performClick()
        // The gender dialog's content view holds one TextView per option. Picking the female label
        // saves "FEMALE" on the server, and the row then shows the label along with a success
        // toast.
        val genders = dialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        (0 until genders.childCount).map { genders.getChildAt(it) as TextView }.first { it.text == "女" }.performClick()
        waitFor("the gender") { profile()["gender"].asString.takeIf { it == "FEMALE" } }
        assertEquals("女", material.row(R.id.chooseGender))
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())

        material.findViewById<View>(R.id.birthDateLayout).performClick()
        // The date dialog's pickers come in view-tree order (year, month, day) and start at the
        // saved birthday.
        val wheels = wheels(dialog().window!!.decorView)
        assertEquals(listOf(1990, 3, 7), wheels.map { it.value })
        listOf(1991, 5, 20).forEachIndexed { i, value -> wheels[i].value = value }
        press(AlertDialog.BUTTON_POSITIVE)
        // The server stores the date with a zero-padded month, so 5 becomes 05.
        waitFor("the birthday") { profile()["birthday"].asString.takeIf { it == "1991-05-20" } }
        assertEquals("1991-05-20", material.row(R.id.birthDateLayout))

        material.findViewById<View>(R.id.hobbyLayout).performClick()
        val hobbies = dialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The hobby dialog mixes checkboxes with other views. Only the CheckBoxes are kept, and
        // the layout's last child is pressed to confirm.
        val boxes = (0 until hobbies.childCount).map { hobbies.getChildAt(it) }.filterIsInstance<CheckBox>()
        assertEquals(listOf("运动", "阅读"), boxes.filter { it.isChecked }.map { it.text.toString() })
        boxes.first { it.text == "音乐" }.performClick()
        (0 until hobbies.childCount).map { hobbies.getChildAt(it) }.last().performClick()
        // The saved value joins the checked hobbies with commas, with the new one expected between
        // the two already checked.
        waitFor("the hobbies") { profile()["hobby"].asString.takeIf { it == "运动,音乐,阅读" } }
        assertEquals("运动,音乐,阅读", material.row(R.id.hobbyLayout))
    }

    /**
     * Walks depth-first over children in index order, which yields the date pickers in the order
     * the test sets them.
     */
    private fun wheels(view: View): List<NumberPicker> = when (view) {
        is NumberPicker -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { wheels(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anAvatarFromTheAlbumOrTheCameraIsUploadedAndSaved() {
        signIn()
        val material = openMaterial()
        // The first dialog's positive button chooses the album, which starts a GET_CONTENT request
        // for a result.
        material.findViewById<View>(R.id.mModifyAvatar).performClick()
        press(AlertDialog.BUTTON_POSITIVE)
        val pick = shadowOf(material).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picture = File(app.cacheDir, "album.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(material).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // headPhoto is JSON null before any upload, so takeUnless keeps the wait going until a
        // string appears.
        val album = waitFor("the album avatar") { profile()["headPhoto"].takeUnless { it.isJsonNull }?.asString }
        // The upload appends to enterpriseFiles, and the profile must point at that newest file's
        // URL.
        assertEquals(BackendServer.data.getAsJsonArray("enterpriseFiles").last().asJsonObject["url"].asString, album)

        // With the camera permission granted in advance, no permission request interrupts the
        // capture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        material.findViewById<View>(R.id.mAvatarIv).performClick()
        (dialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        press(AlertDialog.BUTTON_POSITIVE)
        val camera = shadowOf(material).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The capture output is a FileProvider Uri under the app's authority. The test writes
        // bytes to the file of that name in cacheDir before returning RESULT_OK.
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.galmera.cloud.power.fileprovider", output.authority)
        File(app.cacheDir, output.lastPathSegment!!).writeBytes(byteArrayOf(4, 5, 6))
        // The result carries no data Intent, since the photo is read from the output Uri.
        shadowOf(material).receiveResult(camera.intent, Activity.RESULT_OK, null)
        // The wait ends only once headPhoto differs from the album URL, and the new URL must end
        // with the captured file's name.
        waitFor("the camera avatar") { profile()["headPhoto"].asString.takeIf { it != album } }
        assertTrue(profile()["headPhoto"].asString.endsWith(output.lastPathSegment!!))
    }

    @Test
    fun aCertifiedUserHasRealNameAndPositionLockedAndTheCorporateRowOpensTheEnterprise() {
        // The first staff record is marked as not a super manager before sign-in.
        BackendServer.data.getAsJsonArray("enterpriseStaff")[0].asJsonObject.addProperty("isSuperManager", 0)
        signIn()
        // Recording starts before the screen is built, so the corporate row's navigation is
        // captured.
        RouteRecorder.start()
        val certified = openMaterialRecorded()
        assertFalse(certified.findViewById<View>(R.id.realNameLayout).isEnabled)
        assertFalse(certified.findViewById<View>(R.id.positionLayout).isEnabled)
        certified.findViewById<View>(R.id.mCorporateLayout).performClick()
        waitFor("the enterprise") { RouteRecorder.navigations.lastOrNull()?.takeIf { it.path == "/Business/EnterpriseDetail" } }
        assertEquals("101", RouteRecorder.last().second["intent_data_key"])

        // The second user has no certified enterprise: the corporate row says so, the real name
        // stays editable, and the row leads to the join page.
        signIn("token-lisi")
        val visitor = openMaterialRecorded()
        assertEquals("未认证企业", visitor.findViewById<TextView>(R.id.mCorporateTv).text.toString())
        assertTrue(visitor.findViewById<View>(R.id.realNameLayout).isEnabled)
        visitor.findViewById<View>(R.id.mCorporateLayout).performClick()
        waitFor("the join page") { RouteRecorder.navigations.lastOrNull()?.takeIf { it.path == "/Business/JoinEnterpriseActivity" } }
    }

    /** While the router records, the screen is built as its route would start it. */
    private fun openMaterialRecorded(): CompleteMaterialActivity {
        // Built directly rather than through open(), and returned once the corporate row has text.
        val material = Robolectric.buildActivity(CompleteMaterialActivity::class.java).setup().get()
        waitFor("the corporate row") { material.findViewById<TextView>(R.id.mCorporateTv).text.toString().ifEmpty { null } }
        return material
    }

    @Test
    fun nicknameEditorSavesAndHandsTheTextBack() {
        signIn()
        val material = openMaterial()
        material.findViewById<View>(R.id.mNameLayout).performClick()
        // The nickname row starts the editor with type 0 in intent_data_key2, which gives the
        // editor its 昵称 title.
        val started = nextStarted()
        assertEquals(0, started.getIntExtra("intent_data_key2", -1))
        val editor = Robolectric.buildActivity(EditInformationActivity::class.java, started).setup().get()
        assertEquals("昵称", editor.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        editor.findViewById<EditText>(R.id.mTextEdit).setText("小张三")
        editor.findViewById<View>(R.id.saveTv).performClick()
        waitFor("the save") { editor.isFinishing.takeIf { it } }
        assertEquals("小张三", profile()["nickname"].asString)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // The editor's result Intent is handed back by hand, and the nickname row takes its text
        // from it.
        shadowOf(material).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).resultIntent)
        assertEquals("小张三", material.row(R.id.mNameLayout))
    }

    /**
     * Builds the editor for one field, with intent_data_key as the current value and
     * intent_data_key2 as the type. Here 0 is the nickname, 1 the email and 4 the real name.
     */
    private fun editor(value: String, type: Int) = Robolectric.buildActivity(EditInformationActivity::class.java,
            Intent().putExtra("intent_data_key", value).putExtra("intent_data_key2", type)).setup().get()

    /** Types at the cursor, as a user does. */
    private fun EditText.type(text: String) {
        // Moves the cursor to the end and inserts there, so length limits act on an insertion as
        // they do on typing, unlike setText.
        setSelection(length())
        this.text.insert(selectionStart, text)
    }

    /**
     * Clicks save, then drains the looper with idle() and pause() so that any dialog or toast is
     * in place before the caller reads it.
     */
    private fun EditInformationActivity.save() {
        findViewById<View>(R.id.saveTv).performClick()
        idle()
        pause()
    }

    @Test
    fun eachFieldIsCheckedBeforeItIsSaved() {
        signIn()
        val nickname = editor("小张", 0)
        val nickEdit = nickname.findViewById<EditText>(R.id.mTextEdit)
        // Typing 9 characters after the 2-character nickname would give 11. The field keeps only
        // the first 10 and shows the limit toast.
        nickEdit.type("123456789")
        assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast())
        assertEquals("小张12345678".take(10), nickEdit.text.toString())
        // A single space counts as empty and is refused with a dialog.
        nickEdit.setText(" ")
        nickname.save()
        assertEquals("当前输入信息为空，请输入昵称", tip())
        (nickname.findViewById<ViewGroup>(TdR.id.td_toolbar).let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) } }
                .first { it is ImageButton }).performClick()
        assertEquals("请确定保存或放弃已输入内容？", tip())
        press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(nickname.isFinishing)

        val email = editor("zhangsan@example.com", 1)
        val mailEdit = email.findViewById<EditText>(R.id.mTextEdit)
        mailEdit.setText("zhangsan@")
        // An incomplete address shows the hint below the field at once, before any save.
        assertEquals(View.VISIBLE, email.findViewById<View>(R.id.mailboxHintTv).visibility)
        email.save()
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast())
        mailEdit.setText("zhang.san@example.cn")
        email.save()
        waitFor("the email") { profile()["email"].asString.takeIf { it == "zhang.san@example.cn" } }

        val realName = editor("张三", 4)
        // Seven more characters after the two-character name would give 9, but the real-name field
        // keeps only 8.
        realName.findViewById<EditText>(R.id.mTextEdit).type("丰一二三四五六")
        assertEquals(8, realName.findViewById<EditText>(R.id.mTextEdit).length())
        realName.findViewById<EditText>(R.id.mTextEdit).setText("")
        realName.save()
        assertEquals("当前输入信息为空，请输入真实姓名", tip())
        // The refused empty save leaves the server's real name as it was.
        assertEquals("张三", profile()["realName"].asString)

        // Removing the token from the server's login tokens makes the next save fail, and the
        // failure shows the login-required dialog.
        BackendServer.data.getAsJsonObject("loginTokens").remove("token-zhangsan")
        val failing = editor("", 0)
        failing.findViewById<EditText>(R.id.mTextEdit).setText("某人")
        failing.save()
        // tip() throws while no AlertDialog is shown yet, so runCatching turns that into null and
        // the wait continues.
        waitFor("the failure") { runCatching { tip() }.getOrNull()?.takeIf { it == "请先登录" } }
    }
}
