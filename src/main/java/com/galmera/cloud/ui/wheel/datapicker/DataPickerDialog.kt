package com.galmera.cloud.ui.wheel.datapicker

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * 单项选择：选中一项后“确定”交出所选文字
 */
object DataPickerDialog {

    interface OnDataSelectedListener {
        fun onDataSelected(data: String)
        fun onCancel()
    }

    class Builder(private val context: Context) {
        private var listener: OnDataSelectedListener? = null
        private var datas: List<String> = emptyList()
        private var position = 0

        fun setOnDataSelectedListener(listener: OnDataSelectedListener) = apply { this.listener = listener }

        fun setDatas(datas: List<String>) = apply { this.datas = datas }

        fun setSelectDataPosition(position: Int) = apply { this.position = position }

        fun create(): Dialog {
            var checked = position
            return AlertDialog.Builder(context)
                .setSingleChoiceItems(datas.toTypedArray(), position) { _, which -> checked = which }
                .setPositiveButton("确定") { _, _ -> listener?.onDataSelected(datas[checked]) }
                .setNegativeButton("取消") { _, _ -> listener?.onCancel() }
                .create()
        }
    }
}
