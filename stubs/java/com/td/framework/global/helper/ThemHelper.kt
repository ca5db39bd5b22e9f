// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.global.helper

import androidx.annotation.ColorRes

/** The app-wide theme settings the app sets; the base screens do not read them. */
object ThemHelper {
    @ColorRes
    private var primaryColor: Int = android.R.color.white
    private var useDarkStatusBar = false

    fun setPrimaryColor(@ColorRes color: Int) {
        primaryColor = color
    }

    fun setUseDarkStatusBar(dark: Boolean) {
        useDarkStatusBar = dark
    }
}
