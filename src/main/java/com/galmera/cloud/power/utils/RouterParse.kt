/*
 * Turns deep-link strings that start with one of two fixed prefixes into a route plus an array of
 * key/value pairs for the router. For any other prefix, both parsers return null. parsePath strips
 * the service prefix and splits off the query. It then rewrites certain routes, by the app's
 * package name, by two lazily built lookup maps, and by the current project id. parseWebUrl splits
 * the same way but returns the route unchanged.
 */
package com.galmera.cloud.power.utils

import android.content.Context
import com.td.framework.global.app.App
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.module.home.view.fragment.NeedParkPath
import com.galmera.cloud.power.module.home.view.fragment.NeedTacklePath

/**
 * ARouter 参数描述：
 * 1、string 路由path
 * 2、map 参数描述。key跳转页面持有的annotation注入参数，value值是real值string。
 */
object RouterParse {

    const val SERVICE_SCHEMA_PREFIX = "https://www.cloudpower.example"
    const val WEB_SCHEMA_PREFIX = "ypower://www.cloudpower.example"

    /**
     * Built on first use; a route found here is sent to "/Service/PropertyService", and its mapped
     * value is passed as intent_data_key2.
     */
    private val mNeedTacklePath: Map<String, String> by lazy {
        NeedTacklePath()
    }

    private val mNeedParkPath: Map<String, String> by lazy {
        NeedParkPath()
    }

    /**
     * 服务跳转类型
     */
    fun parsePath(path: String): Pair<String, Array<Pair<String, String>>?>? {
        if (!path.startsWith(SERVICE_SCHEMA_PREFIX)) {
            return null
        }
        val pathRest = path.substring(SERVICE_SCHEMA_PREFIX.length)
        // Only the text between the first and second "?" is read as the query, so "/A?x=1?y=2"
        // yields just x="1".
        val split = pathRest.split("?")
        var route = split[0]
        val params = mutableListOf<Pair<String, String>>()
        if (split.size > 1) {
            val p = split[1].split("&")
            p.forEach {
                val keyValue = it.split("=")
                // A piece without exactly one "=" is dropped, so "a=b=c" or a bare "flag" adds
                // nothing; values are not URL-decoded.
                if (keyValue.size == 2) {
                    params.add(keyValue[0] to keyValue[1])
                }
            }
        }
        if (route == "/Service/PropertyRepairs") {
            if (App.newInstance().packageName.contains("chnstone")) {
                /**
                 * 特殊处理指定包名
                 */
                params.add("intent_data_key" to "1")
                route = "/Service/PropertyRepairs2"
            }
        }
        // Repair and complaint routes end on the same route for that package, told apart by
        // intent_data_key "1" or "2".
        if (route == "/Service/ComplaintSuggest") {
            if (App.newInstance().packageName.contains("chnstone")) {
                /**
                 * 特殊处理指定包名
                 */
                params.add("intent_data_key" to "2")
                route = "/Service/PropertyRepairs2"
            }
        }
        // The tackle map is checked first, so a route present in both maps goes to
        // PropertyService.
        if (mNeedTacklePath.containsKey(route)) {
            // 交给PropertyService处理
            params.add("intent_data_key2" to mNeedTacklePath.getValue(route))
            route = "/Service/PropertyService"
        } else if (mNeedParkPath.containsKey(route)) {
            // 都放到park
            params.add("intent_data_key2" to mNeedParkPath.getValue(route))
            // For example "/Service/ParkingMain" becomes "/Park/ParkingMain", and with project id
            // "99" it then becomes "/Park/CDParkingPage".
            route = route.replace("/Service/", "/Park/")
            if (route == "/Park/ParkingMain") {
                if ("99" == TokenHelper.projectId) {
                    route = "/Park/CDParkingPage";
                }
            }

        }
        // The array is empty, never null, when the path has no query.
        return route to params.toTypedArray()
    }

    /**
     * web跳转类型
     */
    fun parseWebUrl(path: String): Pair<String, Array<Pair<String, String>>?>? {
        if (!path.startsWith(WEB_SCHEMA_PREFIX)) {
            return null
        }
        val pathRest = path.substring(WEB_SCHEMA_PREFIX.length)
        val split = pathRest.split("?")
        val route = split[0]
        val params = mutableListOf<Pair<String, String>>()
        if (split.size > 1) {
            val p = split[1].split("&")
            p.forEach {
                val keyValue = it.split("=")
                if (keyValue.size == 2) {
                    params.add(keyValue[0] to keyValue[1])
                }
            }
        }
        return route to params.toTypedArray()
    }
}
