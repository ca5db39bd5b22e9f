package com.galmera.cloud.power.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

/** 状态栏 */
object StatusBarUtils {
    /** A white status bar; [light] gives it dark icons so they stay readable. */
    fun setStatusBarBackground(activity: Activity, light: Boolean) {
        activity.window.statusBarColor = Color.WHITE
        activity.window.decorView.systemUiVisibility = if (light) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
    }
}
