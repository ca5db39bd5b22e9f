// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.utils

import android.util.Log

/** Logging that only writes while [isDebug] is on. */
object L {
    private const val TAG = "L"

    @JvmStatic
    var isDebug = true

    @JvmStatic
    fun i(msg: String?) = i(TAG, msg)

    @JvmStatic
    fun i(tag: String, msg: String?) {
        if (isDebug) Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun d(msg: String?) = d(TAG, msg)

    @JvmStatic
    fun d(tag: String, msg: String?) {
        if (isDebug) Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun e(msg: String?) = e(TAG, msg)

    @JvmStatic
    fun e(tag: String, msg: String?) {
        if (isDebug) Log.e(tag, msg.toString())
    }
}
