// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.utils

import android.content.Context

object ScreenUtils {
    fun getScreenWidth(context: Context?): Int = context!!.resources.displayMetrics.widthPixels
}
