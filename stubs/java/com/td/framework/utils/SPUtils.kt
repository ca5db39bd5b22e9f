// Stand-in for the td framework (com.td.framework), which no registry serves: written from the app's calls.
package com.td.framework.utils

import android.content.Context
import com.google.gson.Gson
import com.td.framework.global.app.App

/** Values kept in the app's shared preferences; the default's type decides the stored type. */
object SPUtils {
    private const val FILE_NAME = "share_data"

    private fun preferences(context: Context?) =
            (context ?: App.newInstance()).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    operator fun get(context: Context?, key: String, defaultObject: Any): Any? {
        val sp = preferences(context)
        return when (defaultObject) {
            is String -> sp.getString(key, defaultObject)
            is Int -> sp.getInt(key, defaultObject)
            is Boolean -> sp.getBoolean(key, defaultObject)
            is Float -> sp.getFloat(key, defaultObject)
            is Long -> sp.getLong(key, defaultObject)
            else -> sp.getString(key, null)
        }
    }

    /** Lists and other objects are stored as JSON text. */
    fun put(context: Context?, key: String, value: Any) {
        val editor = preferences(context).edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, Gson().toJson(value))
        }
        editor.apply()
    }
}
