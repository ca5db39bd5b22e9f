package com.galmera.cloud.ui.wheel.datapicker

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import java.util.Calendar

/**
 * 日期选择：年、月、日三个滚轮，“确定”交出 [年, 月, 日]（月从 1 起，日不超过当月天数）
 */
object DatePickerDialog {

    interface OnDateSelectedListener {
        fun onDateSelected(dates: IntArray)
        fun onCancel()
    }

    /** The selections are positions in lists that start at year 1, month 1 and day 1. */
    class Builder(private val context: Context) {
        private var listener: OnDateSelectedListener? = null
        private var year = 0
        private var month = 0
        private var day = 0

        fun setOnDateSelectedListener(listener: OnDateSelectedListener) = apply { this.listener = listener }

        fun setSelectYear(position: Int) = apply { year = position + 1 }

        fun setSelectMonth(position: Int) = apply { month = position + 1 }

        fun setSelectDay(position: Int) = apply { day = position + 1 }

        fun create(): Dialog {
            val wheels = listOf(1900..2100 to year, 1..12 to month, 1..31 to day).map { (range, selected) ->
                NumberPicker(context).apply {
                    minValue = range.first
                    maxValue = range.last
                    value = selected.coerceIn(range)
                }
            }
            return AlertDialog.Builder(context)
                .setView(LinearLayout(context).apply {
                    gravity = Gravity.CENTER
                    wheels.forEach { addView(it) }
                })
                .setPositiveButton("确定") { _, _ ->
                    val (y, m, d) = wheels.map { it.value }
                    val days = Calendar.getInstance().apply { set(y, m - 1, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)
                    listener?.onDateSelected(intArrayOf(y, m, minOf(d, days)))
                }
                .setNegativeButton("取消") { _, _ -> listener?.onCancel() }
                .create()
        }
    }
}
