package com.galmera.cloud.utils

import java.util.Calendar

object CandyTimeUtils {
    private val WEEK = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    /** The day of the week of [time] (epoch millis), e.g. "星期一". */
    fun dateToWeek(time: Long): String =
        WEEK[Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.DAY_OF_WEEK) - 1]
}
