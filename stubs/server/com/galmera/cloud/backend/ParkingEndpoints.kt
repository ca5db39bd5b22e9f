// Stand-in for the app's backend (see BackendServer): the car parks of the projects.
package com.galmera.cloud.backend

import com.galmera.cloud.backend.BackendServer.data
import com.galmera.cloud.backend.BackendServer.fail
import com.galmera.cloud.backend.BackendServer.ok
import com.galmera.cloud.backend.BackendServer.route

internal fun parkingEndpoints() {
    route("GET", "/parking/app/visitors/index") { call ->
        data.getAsJsonArray("parkingLots").map { it.asJsonObject }.firstOrNull { it["projectId"].asString == call.query["projectId"] }
            ?.let { ok(it) } ?: fail(404, "该园区暂未开通停车服务")
    }
}
