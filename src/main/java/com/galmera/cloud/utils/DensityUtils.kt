package com.galmera.cloud.utils

import android.content.Context
import com.td.framework.global.app.App

/** dp 与 px 换算 */
object DensityUtils {
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = (dp * (context ?: App.newInstance()).resources.displayMetrics.density + 0.5f).toInt()
}
