/*
 * Helpers for Robolectric tests of the staff screens: start runs an activity through setup, text
 * and texts read TextViews by id, and records and application read the JSON arrays in
 * BackendServer.data so a test can check a screen against its records.
 */
package com.galmera.cloud.power.staff

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmera.cloud.backend.BackendServer
import com.galmera.cloud.host.AppTest
import com.google.gson.JsonObject
import org.robolectric.Robolectric

/** The screens of joining an enterprise and of its staff, with the stand-in's data they work on. */
abstract class StaffTest : AppTest() {

    protected fun <T : Activity> start(screen: Class<T>, intent: Intent): T = Robolectric.buildActivity(screen, intent).setup().get()

    /**
     * Null when the activity has no view with this id.
     */
    protected fun Activity.text(id: Int): String? = findViewById<TextView>(id)?.text?.toString()

    /** The texts of view [id] in the laid-out rows of [list], once there are [count]. */
    protected fun texts(list: RecyclerView, id: Int, count: Int) = waitFor("$count rows") {
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }.takeIf { it.size == count }
    }

    /**
     * Every element must be a JSON object, or asJsonObject throws.
     */
    protected fun records(key: String) = BackendServer.data.getAsJsonArray(key).map { it.asJsonObject }

    /**
     * Throws NoSuchElementException when no application has this id.
     */
    protected fun application(id: String): JsonObject = records("staffApplications").first { it["id"].asString == id }
}
