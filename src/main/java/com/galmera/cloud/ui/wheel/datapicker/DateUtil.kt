package com.galmera.cloud.ui.wheel.datapicker

import com.td.framework.utils.DateUtils

object DateUtil {
    /** 今天，如 2024-06-01 */
    fun getToday(): String = DateUtils.getTimeString(System.currentTimeMillis(), DateUtils.FORMAT_1)
}
