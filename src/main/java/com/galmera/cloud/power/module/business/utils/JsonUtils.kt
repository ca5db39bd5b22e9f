package com.galmera.cloud.power.module.business.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** JSON 工具 */
class JsonUtils {
    /** The staff of a JSON array; empty text gives an empty list. */
    fun getDataList(json: String): MutableList<SortModel> =
        Gson().fromJson<MutableList<SortModel>>(json, object : TypeToken<ArrayList<SortModel>>() {}.type) ?: ArrayList()
}
