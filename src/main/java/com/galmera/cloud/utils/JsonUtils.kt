package com.galmera.cloud.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** JSON 工具 */
class JsonUtils {
    /** The strings of a JSON array; empty text gives an empty list. */
    fun getDataList(json: String): MutableList<String> =
        Gson().fromJson<MutableList<String>>(json, object : TypeToken<ArrayList<String>>() {}.type) ?: ArrayList()
}
