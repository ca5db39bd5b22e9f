package com.galmera.cloud.power.view

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * 车牌省份选择: the province abbreviations a licence plate starts with.
 */
class ProvincePickerDialog {

    interface OnDataSelectedListener {
        fun onDataSelected(province: String)
        fun onCancel()
    }

    class Builder(private val context: Context) {
        private var listener: OnDataSelectedListener? = null

        fun setOnDataSelectedListener(listener: OnDataSelectedListener): Builder {
            this.listener = listener
            return this
        }

        fun create(): Dialog {
            val provinces = PROVINCES.map { it.toString() }.toTypedArray()
            return AlertDialog.Builder(context)
                .setItems(provinces) { _, which -> listener?.onDataSelected(provinces[which]) }
                .setNegativeButton("取消") { _, _ -> listener?.onCancel() }
                .setOnCancelListener { listener?.onCancel() }
                .create()
        }
    }

    companion object {
        private const val PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼"
    }
}
