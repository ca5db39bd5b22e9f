package com.galmera.cloud.power.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A past time as 刚刚, n分钟前, n小时前, n天前 (up to a week), else its date. */
object PowerRelativeDateFormat {
    private const val MINUTE = 60 * 1000L

    fun getRelativeDate(time: Long): String {
        val passed = System.currentTimeMillis() - time
        return when {
            passed < MINUTE -> "刚刚"
            passed < 60 * MINUTE -> "${passed / MINUTE}分钟前"
            passed < 24 * 60 * MINUTE -> "${passed / (60 * MINUTE)}小时前"
            passed < 7 * 24 * 60 * MINUTE -> "${passed / (24 * 60 * MINUTE)}天前"
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))
        }
    }
}
