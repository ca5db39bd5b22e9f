// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.utils

import android.content.Context
import android.widget.Toast
import com.td.framework.global.app.App

/** Short toasts, on the application when no context is given. */
object T {
    fun showToast(msg: CharSequence?) = showToast(App.newInstance(), msg)

    fun showToast(context: Context?, msg: CharSequence?) {
        if (msg.isNullOrEmpty()) return
        Toast.makeText((context ?: App.newInstance()).applicationContext, msg, Toast.LENGTH_SHORT).show()
    }
}
