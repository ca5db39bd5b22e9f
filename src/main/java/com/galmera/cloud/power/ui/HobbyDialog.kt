/*
 * Shows a checkbox list of hobbies and hands the list back on confirm. setHobbyBeans builds the
 * whole content, so a dialog shown without it has none, and each further call replaces it. Each
 * checkbox writes straight into its HobbyBean. The confirm listener therefore gets the same bean
 * objects with isCheck updated, and a dialog closed without confirming still leaves those edits in
 * the caller's beans.
 */
package com.galmera.cloud.power.ui

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import com.galmera.cloud.power.entity.bean.HobbyBean

/**
 * 爱好多选：每个爱好一个勾选框，“确定”把全部爱好（含勾选状态）交给确认监听
 */
class HobbyDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var beans: List<HobbyBean> = emptyList()
    private var confirmListener: ((List<HobbyBean>) -> Unit)? = null

    fun setHobbyBeans(hobbyBeans: ArrayList<HobbyBean>) {
        beans = hobbyBeans
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            beans.forEach { bean ->
                addView(CheckBox(context).apply {
                    text = bean.hobbyName
                    isChecked = bean.isCheck
                    setOnCheckedChangeListener { _, checked -> bean.isCheck = checked }
                })
            }
            addView(Button(context).apply {
                text = "确定"
                setOnClickListener {
                    dismiss()
                    // The listener is read at click time, so setConfirmListener may be called
                    // before or after setHobbyBeans.
                    confirmListener?.invoke(beans)
                }
            })
        })
    }

    fun setConfirmListener(listener: (List<HobbyBean>) -> Unit) {
        confirmListener = listener
    }
}
