// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.utils

import android.content.Context
import com.td.framework.global.app.App

/** dp to px; a fragment's nullable context falls back to the app's. */
object DensityUtils {
    fun dp2px(context: Context?, dp: Float): Int = (dp * (context ?: App.newInstance()).resources.displayMetrics.density + 0.5f).toInt()
}
