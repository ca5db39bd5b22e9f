// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.utils.statusbar

import android.app.Activity
import android.view.View

object StatusBarModeUtil {
    /** Dark status-bar icons; answers 1 when they are set. */
    fun StatusBarLightMode(activity: Activity): Int {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        return 1
    }
}
