// Stand-in for the app's backend (see BackendServer): the signed-in user's profile and its changes, the
// visitors the user invited, the user's activity sign-ups, and the user's collections by type.
package com.galmera.cloud.backend

import com.galmera.cloud.backend.BackendServer.data
import com.galmera.cloud.backend.BackendServer.fail
import com.galmera.cloud.backend.BackendServer.ok
import com.galmera.cloud.backend.BackendServer.route
import com.galmera.cloud.backend.BackendServer.user
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.Period

private fun table(name: String) = data.getAsJsonArray(name).map { it.asJsonObject }

/** The profile fields a change may carry. */
private val EDITABLE = setOf("nickname", "birthday", "signature", "hobby", "realName", "email", "headPhoto", "gender", "occupation")

private fun profile(userId: Int) = table("profiles").firstOrNull { it["userId"].asInt == userId }

/** One page of [items], by the pageNo and pageSize of the query. */
private fun BackendServer.Call.page(items: List<Any>): Map<String, Any?> {
    val size = query["pageSize"]?.toInt() ?: 10
    val no = query["pageNo"]?.toInt() ?: 1
    return ok(mapOf("records" to items.drop((no - 1) * size).take(size), "pages" to (items.size + size - 1) / size, "total" to items.size))
}

/** The activity or news item of a home page with that id. */
private fun homeItem(id: Long) = table("homes").flatMap { home ->
    listOf("activityAppVOs", "newsAppVOs").flatMap { key -> home.getAsJsonArray(key).map { it.asJsonObject } }
}.firstOrNull { it["id"].asLong == id }

internal fun profileEndpoints() {
    // the profile with the user's mobile, staff record, and the age its birthday gives today
    route("GET", "/operation/app/user-profile/detail") { call ->
        val user = user(call) ?: return@route fail(401, "请先登录")
        val profile = profile(user["id"].asInt)?.deepCopy() ?: return@route fail(404, "用户资料不存在")
        profile.add("mobile", user["mobile"])
        staffRecord(user)?.entrySet()?.forEach { profile.add(it.key, it.value) }
        profile["birthday"]?.takeUnless { it.isJsonNull }?.let {
            profile.addProperty("age", Period.between(LocalDate.parse(it.asString), LocalDate.now()).years.toString())
        }
        ok(profile)
    }

    // the fields of the body are saved (the app sends one at a time)
    route("PUT", "/operation/app/user-profile") { call ->
        val user = user(call) ?: return@route fail(401, "请先登录")
        val profile = profile(user["id"].asInt) ?: return@route fail(404, "用户资料不存在")
        val body = call.json()
        if (body.size() == 0 || !EDITABLE.containsAll(body.keySet())) return@route fail(400, "修改的内容有误")
        body.entrySet().forEach { profile.add(it.key, it.value) }
        ok()
    }

    // an invitation of the user's in the project that is still going on (status 0) becomes cancelled (1)
    route("POST", "/operation/app/visitor/cancel/{projectId}/{id}") { call ->
        val user = user(call) ?: return@route fail(401, "请先登录")
        val invitation = table("visitorInvitations").firstOrNull {
            it["id"].asString == call.path["id"] && it["projectId"].asString == call.path["projectId"] && it["creatorId"].asInt == user["id"].asInt
        } ?: return@route fail(404, "邀请不存在")
        if (invitation["status"].asInt != 0) return@route fail(400, "该邀请已不能取消")
        invitation.addProperty("status", 1)
        ok()
    }

    // the user's sign-ups, each with its activity
    route("GET", "/operation/app/user/activities") { call ->
        val user = user(call) ?: return@route fail(401, "请先登录")
        call.page(table("activitySignUps").filter { it["userId"].asInt == user["id"].asInt }.map {
            mapOf("id" to it["id"].asLong, "activityAppVO" to homeItem(it["activityId"].asLong))
        })
    }

    // operaType 1 cancels the user's sign-up applyId
    route("POST", "/operation/app/activities/apply") { call ->
        val user = user(call) ?: return@route fail(401, "请先登录")
        if (call.query["operaType"] != "1") return@route fail(400, "不支持的操作")
        val applyId = call.json()["applyId"].asLong
        val removed = data.getAsJsonArray("activitySignUps").removeAll {
            it.asJsonObject["id"].asLong == applyId && it.asJsonObject["userId"].asInt == user["id"].asInt
        }
        if (removed) ok() else fail(404, "报名记录不存在")
    }

    route("GET", "/operation/app/resource/collect/types") { ok(data.getAsJsonArray("collectTypes")) }

    // what the user collected of the type in the project (the collections of the home page), newest first
    route("GET", "/operation/app/resource/collects/{type}") { call ->
        val user = user(call) ?: return@route fail(401, "请先登录")
        call.page(table("collections").filter {
            it["userId"].asInt == user["id"].asInt && it["type"].asString == call.path["type"] && it["projectId"].asString == call.query["projectId"]
        }.reversed().mapNotNull { collection ->
            homeItem(collection["resourceId"].asLong)?.let { item ->
                mapOf("resourceId" to item["id"].asLong, "formId" to item["formId"]?.asString, "title" to item["title"].asString,
                        "time" to (item["startTime"] ?: item["publishTime"]).asLong)
            }
        })
    }
}
