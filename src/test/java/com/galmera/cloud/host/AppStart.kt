package com.galmera.cloud.host

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.galmera.cloud.SplashActivity
import com.galmera.cloud.power.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start, not a test: runs the app in its host with the backend stand-in, as a user would (the
 * permission prompts allowed, the consent popup answered with its own button, each page's own button
 * pressed), and prints each screen it reaches with its visible texts; pictures go to target/screens.
 * Run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart : AppTest() {
    private var shown = 0

    @Test
    fun start() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE)
        var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show(screen)
        advance(1500)
        ShadowDialog.getLatestDialog()?.let {
            show(it)
            it.findViewById<View>(R.id.positive).performClick()
        }
        while (true) {
            val intent = (1..300).asSequence().map { idle(); Thread.sleep(10); shadowOf(app).nextStartedActivity }
                    .firstOrNull { it != null } ?: break
            advance(1000)
            @Suppress("UNCHECKED_CAST")
            val screenClass = Class.forName(intent.component!!.className) as Class<out Activity>
            screen = Robolectric.buildActivity(screenClass, intent).setup().get()
            idle()
            show(screen)
            actAsUser(screen)
        }
    }

    /** What a user does on a page: press its button, pick the first row, or look at the other tab. */
    private fun actAsUser(screen: Activity) {
        screen.findViewById<View>(R.id.mIntroButton)?.performClick()
        screen.findViewById<ListView>(R.id.mParkList)?.let { it.performItemClick(it.getChildAt(0), 0, 0) }
        screen.findViewById<View>(R.id.mTabPersonal)?.let {
            it.performClick()
            idle()
            show("${screen.javaClass.name} (我的)", screen.window.decorView)
        }
    }

    private fun show(screen: Activity) = show(screen.javaClass.name, screen.window.decorView)

    private fun show(dialog: Dialog) = show("${dialog.javaClass.name} (popup)", dialog.window!!.decorView)

    private fun show(name: String, root: View) {
        println("== screen ${++shown}: $name")
        texts(root).forEach { println("   $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/%02d-%s.png".format(shown, name.substringAfterLast('.').substringBefore(' ')))
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
