// Stand-in for the app's backend (see BackendServer): all services of a project in their groups, the user's own
// services (the home grid's, see HomeEndpoints), the search over services and enterprises, the hot searches, and
// the user's meeting-room orders.
package com.galmera.cloud.backend

import com.galmera.cloud.backend.BackendServer.data
import com.galmera.cloud.backend.BackendServer.fail
import com.galmera.cloud.backend.BackendServer.ok
import com.galmera.cloud.backend.BackendServer.route
import com.galmera.cloud.backend.BackendServer.toJson
import com.galmera.cloud.backend.BackendServer.user
import com.google.gson.JsonElement
import com.google.gson.JsonObject

private fun table(name: String) = data.getAsJsonArray(name).map { it.asJsonObject }

private fun JsonObject.isOf(userId: Int?) = !this["userId"].isJsonNull && this["userId"].asInt == userId

/** The services as menu entries; a service that needs a login asks a visitor to log in. */
private fun menu(ids: List<JsonElement>, userId: Int?) = ids.map { id ->
    table("services").first { it["id"].asInt == id.asInt }.deepCopy().apply {
        addProperty("serviceName", this["description"].asString)
        if (remove("needLogin")?.asBoolean == true && userId == null) addProperty("permission", "TOLOGIN")
    }
}

private fun group(description: String, ids: List<JsonElement>, userId: Int?, id: String = "", menuCode: String = "") =
        mapOf("id" to id, "menuCode" to menuCode, "description" to description, "menuList" to menu(ids, userId))

/** The user's order, or null. */
private fun order(call: BackendServer.Call) = user(call)?.let { user ->
    table("meetingOrders").firstOrNull { it["id"].asString == call.path["id"] && it.isOf(user["id"].asInt) }
}

internal fun serviceEndpoints() {
    // my services (the user's grid, else the project's), what the user used lately (newest first), then the project's groups
    route("GET", "/operation/app/visitors/ycf/index") { call ->
        val projectId = call.headers["projectid"]
        val userId = user(call)?.get("id")?.asInt
        val grids = table("commonServices").filter { it["projectId"].asString == projectId }
        val mine = (grids.firstOrNull { it.isOf(userId) } ?: grids.firstOrNull { it["userId"].isJsonNull })?.getAsJsonArray("menuIds")
        val recent = table("recentServices").filter { it.isOf(userId) && it["projectId"].asString == projectId }.reversed().map { it["serviceId"] }
        ok(listOf(group("我的服务", mine?.toList().orEmpty(), userId)) +
                (if (recent.isEmpty()) emptyList() else listOf(group("最近使用", recent, userId))) +
                table("serviceGroups").filter { it["projectId"].asString == projectId }.map {
                    group(it["description"].asString, it.getAsJsonArray("menuIds").toList(), userId, it["id"].asString, it["menuCode"].asString)
                })
    }

    // the user's services of the project, in the order given
    route("PUT", "/operation/app/commonServices/user") { call ->
        val userId = user(call)?.get("id")?.asInt ?: return@route fail(401, "请先登录")
        val body = call.json()
        val ids = body.getAsJsonArray("menuIds").map { it.asString.toIntOrNull() }
        if (ids.any { id -> table("services").none { it["id"].asInt == id } }) return@route fail(404, "服务不存在")
        val projectId = body["projectId"].asString
        data.getAsJsonArray("commonServices").apply {
            removeAll { it.asJsonObject.isOf(userId) && it.asJsonObject["projectId"].asString == projectId }
            add(toJson(mapOf("projectId" to projectId, "userId" to userId, "menuIds" to ids)))
        }
        ok()
    }

    // the project's services and enterprises whose name holds searchName, at most limit of each
    route("GET", "/operation/app/visitors/index/search") { call ->
        val projectId = call.query["projectId"]
        val name = call.query["searchName"].orEmpty()
        val limit = call.query["limit"]?.toInt() ?: 4
        val ids = table("serviceGroups").filter { it["projectId"].asString == projectId }.flatMap { it.getAsJsonArray("menuIds") }.distinct()
        ok(mapOf("ycfIndexMenuList" to menu(ids, user(call)?.get("id")?.asInt).filter { it["description"].asString.contains(name) }.take(limit),
                "enterpriseInfoList" to table("enterprises").filter {
                    it["projectId"].asString == projectId && it["enterpriseName"].asString.contains(name)
                }.take(limit)))
    }

    // the project's most searched services
    route("GET", "/operation/app/visitors/commonServices/hot") { call ->
        ok(table("hotServices").filter { it["projectId"].asString == call.query["projectId"] }.sortedByDescending { it["count"].asInt }
                .take(10).map { mapOf("projectId" to it["projectId"].asString, "tagName" to it["tagName"].asString) })
    }

    // one more search of a service
    route("PUT", "/operation/app/visitors/commonServices/hot") { call ->
        val body = call.json()
        val (projectId, tagName) = body["projectId"].asString to body["tagName"].asString
        val hot = table("hotServices").firstOrNull { it["projectId"].asString == projectId && it["tagName"].asString == tagName }
        if (hot == null) data.getAsJsonArray("hotServices").add(toJson(mapOf("projectId" to projectId, "tagName" to tagName, "count" to 1)))
        else hot.addProperty("count", hot["count"].asInt + 1)
        ok()
    }

    route("GET", "/operation/app/meeting-room/order/{id}") { call ->
        if (user(call) == null) return@route fail(401, "请先登录")
        order(call)?.let { ok(it) } ?: fail(404, "订单不存在")
    }

    // an order still to be confirmed or used becomes cancelled by its booker
    route("PUT", "/operation/app/meeting-room/order/{id}/cancel") { call ->
        if (user(call) == null) return@route fail(401, "请先登录")
        val order = order(call) ?: return@route fail(404, "订单不存在")
        if (order["orderStatus"].asString !in listOf("PRE_PAY", "PRE_USE")) return@route fail(400, "订单不可取消")
        order.addProperty("orderStatus", "BUYER_CANCEL")
        ok()
    }
}
