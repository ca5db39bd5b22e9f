package com.galmera.cloud.host

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.service.PretreatmentService

/**
 * Records each router navigation (path and extras) and stops it there, whether or not the route's table
 * is in the build: ARouter asks its PretreatmentService before anything else. [start] registers it in
 * ARouter's store (package-private, so by reflection), [stop] takes it out again, as that store outlives
 * a test.
 */
class RouteRecorder : PretreatmentService {
    override fun onPretreatment(context: Context?, postcard: Postcard): Boolean {
        navigations.add(postcard)
        return false
    }

    override fun init(context: Context?) {}

    companion object {
        val navigations = ArrayList<Postcard>()
        private const val PATH = "/hostTest/routeRecorder"
        private val meta = RouteMeta.build(RouteType.PROVIDER, RouteRecorder::class.java, PATH, "hostTest", null, -1, Int.MIN_VALUE)

        @Suppress("UNCHECKED_CAST")
        private fun store(name: String) = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name)
                .apply { isAccessible = true }.get(null) as MutableMap<Any, Any>

        fun start() {
            navigations.clear()
            store("providersIndex")[PretreatmentService::class.java.name] = meta
            store("routes")[PATH] = meta
        }

        fun stop() {
            store("providersIndex").remove(PretreatmentService::class.java.name)
            store("routes").remove(PATH)
            store("providers").remove(RouteRecorder::class.java)
        }

        /** The path of the last navigation, with its string extras. */
        fun last(): Pair<String, Map<String, String?>> = navigations.last().let { card ->
            card.path to card.extras.keySet().associateWith { card.extras.get(it)?.toString() }
        }
    }
}
