/*
 * Base for the personal screens' tests. It opens a screen the way its callers do, through the
 * router from a plain host activity, then builds the started Intent into the real screen. It also
 * reads or presses the latest dialog.
 */
package com.galmera.cloud.power.module.personal

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.galmera.cloud.host.AppTest
import com.galmera.cloud.power.ui.ItemLayout
import com.td.framework.expand.navigationActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** The personal pages' tests: a user of users.json in the project 1, screens opened by their routes. */
abstract class PersonalTest : AppTest() {

    /** Opens [path] through the router, as the screen's callers do, and builds the screen it starts. */
    protected fun <T : Activity> open(path: String, screen: Class<T>): T {
        // A bare Activity serves as the caller. nextStarted() then yields the Intent the route
        // produced, and that Intent's component must name the expected screen.
        Robolectric.buildActivity(Activity::class.java).setup().get().navigationActivity(path)
        val started = nextStarted()
        assertEquals(screen.name, started.component!!.className)
        return Robolectric.buildActivity(screen, started).setup().get()
    }

    protected fun dialog() = ShadowDialog.getLatestDialog()

    /** Presses a button of the shown dialog (its click arrives through the main looper). */
    protected fun press(which: Int) {
        (dialog() as AlertDialog).getButton(which).performClick()
        idle()
    }

    /** The message of the shown dialog. */
    protected fun tip() = (dialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Reads the right-hand text of an ItemLayout row, where these screens show the field's value.
     */
    protected fun Activity.row(id: Int) = findViewById<ItemLayout>(id).rightTextStr
}
