// Stand-in for the app's backend (see BackendServer): the publish status of each app type, and the parks.
package com.galmera.cloud.backend

import com.galmera.cloud.backend.BackendServer.data
import com.galmera.cloud.backend.BackendServer.fail
import com.galmera.cloud.backend.BackendServer.ok
import com.galmera.cloud.backend.BackendServer.route

internal fun versionEndpoints() {
    route("GET", "/system/app/visitors/version/status") { call ->
        val type = call.query["type"]
        val version = data.getAsJsonArray("versions").map { it.asJsonObject }.firstOrNull { it["type"].asString == type }
        if (version == null) fail(404, "未找到应用类型 $type") else ok(version)
    }
}

/** The parks whose name holds projectName, grouped by city. */
internal fun parkEndpoints() {
    route("GET", "/resource/app/visitors/parkProjects") { call ->
        val name = call.query["projectName"].orEmpty()
        val parks = data.getAsJsonArray("parks").map { it.asJsonObject }.filter { it["projectName"].asString.contains(name) }
        ok(parks.groupBy { it["city"].asString }.map { (city, projects) -> mapOf("city" to city, "projects" to projects) })
    }
}
