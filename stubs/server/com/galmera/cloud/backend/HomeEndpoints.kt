// Stand-in for the app's backend (see BackendServer): the home page of each project, the services of its
// grid, and what a user collects and has used lately.
package com.galmera.cloud.backend

import com.galmera.cloud.backend.BackendServer.data
import com.galmera.cloud.backend.BackendServer.fail
import com.galmera.cloud.backend.BackendServer.ok
import com.galmera.cloud.backend.BackendServer.route
import com.galmera.cloud.backend.BackendServer.toJson
import com.galmera.cloud.backend.BackendServer.user
import com.google.gson.JsonObject

private fun table(name: String) = data.getAsJsonArray(name).map { it.asJsonObject }

private fun home(projectId: String?) = table("homes").firstOrNull { it["projectId"].asString == projectId }

private fun userId(user: JsonObject?) = user?.get("id")?.asInt

private fun collected(userId: Int?, resourceId: Long) =
        table("collections").any { it["userId"].asInt == userId && it["resourceId"].asLong == resourceId }

internal fun homeEndpoints() {
    // banners, notices, activities and news of the project, with the user's collections and unread count
    route("GET", "/operation/app/visitors/index") { call ->
        val home = home(call.query["projectId"]) ?: return@route fail(404, "项目不存在")
        val userId = userId(user(call))
        val rows = { key: String ->
            home.getAsJsonArray(key).map { row ->
                row.deepCopy().asJsonObject.apply { addProperty("isCollect", if (collected(userId, this["id"].asLong)) 1 else 0) }
            }
        }
        ok(mapOf("bannerList" to home["bannerList"], "noticeList" to home["noticeList"],
                "activityAppVOs" to rows("activityAppVOs"), "newsAppVOs" to rows("newsAppVOs"),
                "unreadMessageCount" to (table("unreadMessages").firstOrNull { it["userId"].asInt == userId }?.get("count")?.asInt ?: 0)))
    }

    // the user's services of the project, else the project's (none for an unknown one); needLogin services ask a visitor to log in
    route("GET", "/operation/app/visitors/ycf/index/common") { call ->
        val projectId = call.headers["projectid"]
        val userId = userId(user(call))
        val grids = table("commonServices").filter { it["projectId"].asString == projectId }
        val grid = grids.firstOrNull { !it["userId"].isJsonNull && it["userId"].asInt == userId }
                ?: grids.firstOrNull { it["userId"].isJsonNull }
        val services = table("services")
        ok(mapOf("description" to "我的服务", "menuList" to (grid?.getAsJsonArray("menuIds")?.toList() ?: emptyList()).mapIndexed { index, id ->
            services.first { it["id"].asInt == id.asInt }.deepCopy().apply {
                addProperty("menuSort", index)
                if (remove("needLogin")?.asBoolean == true && userId == null) addProperty("permission", "TOLOGIN")
            }
        }))
    }

    // resourceId names an activity or news item of the project, filed under its own type (news 1, activity 2) whatever
    // the path's type; operaType 0 collects, 1 asks, 2 cancels
    route("POST", "/operation/app/collect/{type}/{operaType}") { call ->
        val userId = userId(user(call)) ?: return@route fail(401, "请先登录")
        val resourceId = call.query["resourceId"]?.toLongOrNull()
        val home = home(call.query["projectId"])
        val type = listOf("newsAppVOs", "activityAppVOs").indexOfFirst { key ->
            home?.getAsJsonArray(key)?.any { it.asJsonObject["id"].asLong == resourceId } == true } + 1
        if (resourceId == null || home == null || type == 0) return@route fail(404, "内容不存在")
        val collections = data.getAsJsonArray("collections")
        when (call.path["operaType"]) {
            "0" -> if (!collected(userId, resourceId)) collections.add(toJson(mapOf("userId" to userId,
                    "type" to type, "resourceId" to resourceId, "projectId" to home["projectId"].asString)))
            "2" -> collections.removeAll { it.asJsonObject["userId"].asInt == userId && it.asJsonObject["resourceId"].asLong == resourceId }
            "1" -> {}
            else -> return@route fail(400, "不支持的操作")
        }
        ok(if (collected(userId, resourceId)) "1" else "0")
    }

    // the service becomes the newest (last) of the user's recently used ones of the project
    route("POST", "/operation/app/commonServices/recentlyUsed") { call ->
        val userId = userId(user(call)) ?: return@route fail(401, "请先登录")
        val serviceId = call.json()["serviceId"].asInt
        if (table("services").none { it["id"].asInt == serviceId }) return@route fail(404, "服务不存在")
        val projectId = call.headers["projectid"]
        val recent = data.getAsJsonArray("recentServices")
        recent.removeAll { it.asJsonObject.let { r -> r["userId"].asInt == userId && r["serviceId"].asInt == serviceId && r["projectId"].asString == projectId } }
        recent.add(toJson(mapOf("userId" to userId, "serviceId" to serviceId, "projectId" to projectId)))
        ok()
    }
}
