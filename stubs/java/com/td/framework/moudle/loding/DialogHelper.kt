// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.moudle.loding

import android.app.Activity
import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/** The loading, confirm and notice dialogs of a screen; one shows at a time. */
class DialogHelper(private val activity: Activity, private val cancelListener: DialogInterface.OnCancelListener?) {
    private var dialog: AlertDialog? = null

    fun showLoadingDialog(msg: String = "加载中…", cancelable: Boolean = true) {
        val view = LinearLayout(activity).apply {
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(activity))
            addView(TextView(activity).apply { text = msg; setPadding(32, 0, 0, 0) })
        }
        show(AlertDialog.Builder(activity).setView(view).setCancelable(cancelable).setOnCancelListener(cancelListener))
    }

    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    fun showConfirmDialog(title: String?, message: String?, yesText: String = "确定", noText: String = "取消",
                          yesFun: ((AlertDialog) -> Unit)? = null, noFun: ((AlertDialog) -> Unit)? = null) {
        show(AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(yesText) { d, _ -> yesFun?.invoke(d as AlertDialog) }
                .setNegativeButton(noText) { d, _ -> noFun?.invoke(d as AlertDialog) })
    }

    fun showWarningDialog(title: String?, msg: String?, confirmText: String = "确定", callback: ((AlertDialog) -> Unit)? = null) {
        show(AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(confirmText) { d, _ -> callback?.invoke(d as AlertDialog) })
    }

    private fun show(builder: AlertDialog.Builder) {
        dismissDialog()
        if (activity.isFinishing) return
        dialog = builder.create().also { it.show() }
    }
}
