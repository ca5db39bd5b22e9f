// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    const val FORMAT_1 = "yyyy-MM-dd"
    const val FORMAT_5 = "yyyy-MM-dd HH:mm"
    const val FORMAT_3 = "yyyy-MM-dd HH:mm:ss"
    const val FORMAT_13 = "HH:mm"

    /** The time (epoch millis) in [pattern]; no time gives "". */
    fun getTimeString(time: Long?, pattern: String): String =
            if (time == null) "" else SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    /** Whole days from [start] to [end] (epoch millis). */
    fun differentDays(start: Long, end: Long): Int = ((end - start) / 86_400_000L).toInt()
}
