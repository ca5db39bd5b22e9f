// Stand-in for the app's backend (see BackendServer): the personal centre of the signed-in user (profile and
// certification), the enterprise centre of a certified member of staff, the modules of "my" page and the
// visitors the user invited.
package com.galmera.cloud.backend

import com.galmera.cloud.backend.BackendServer.data
import com.galmera.cloud.backend.BackendServer.fail
import com.galmera.cloud.backend.BackendServer.ok
import com.galmera.cloud.backend.BackendServer.route
import com.galmera.cloud.backend.BackendServer.user
import com.google.gson.JsonObject

private fun table(name: String) = data.getAsJsonArray(name).map { it.asJsonObject }

private fun profile(user: JsonObject) = table("profiles").firstOrNull { it["userId"] == user["id"] }

/**
 * The user's staff record, if any: a member of an enterprise's staff has passed certification (checkState 2), anyone
 * else has the state of their latest application; its state is the enterprise's (1 usable).
 */
internal fun staffRecord(user: JsonObject?): JsonObject? {
    val id = user?.get("id")?.asString ?: return null
    val member = table("enterpriseStaff").firstOrNull { it["id"].asString == id }
    val application = table("staffApplications").filter { it["userId"].asString == id }.maxByOrNull { it["operatingTime"].asLong }
    val enterprise = table("enterprises").first { it["id"].asString == (member ?: application ?: return null)["enterpriseId"].asString }
    return JsonObject().apply {
        add("enterpriseId", enterprise["id"])
        add("enterpriseName", enterprise["enterpriseName"])
        add("state", enterprise["state"])
        addProperty("checkState", if (member != null) 2 else application!!["checkState"].asInt)
        addProperty("isSuperManager", member?.get("isSuperManager")?.asInt ?: 0)
    }
}

private fun certified(staff: JsonObject?) = staff != null && staff["checkState"].asInt == 2

private fun enterprise(staff: JsonObject) = table("enterprises").first { it["id"] == staff["enterpriseId"] }

/** Who a module is for: everyone, a signed-in user, certified staff, or the certified super manager. */
private fun shownTo(module: JsonObject, user: JsonObject?): Boolean {
    val staff = staffRecord(user)
    return when (module["for"].asString) {
        "USER" -> user != null
        "STAFF" -> certified(staff)
        "ADMIN" -> certified(staff) && staff!!["isSuperManager"].asInt == 1
        else -> true
    }
}

internal fun personalEndpoints() {
    route("GET", "/operation/app/user-profile") { call ->
        val user = user(call) ?: return@route fail(401, "请先登录")
        val profile = profile(user)
        val staff = staffRecord(user)?.apply { addProperty("customerId", user["id"].asLong) }
        ok(mapOf("userInfo" to mapOf("nickname" to profile?.get("nickname"), "signature" to profile?.get("signature"),
                "headPhoto" to profile?.get("headPhoto"), "realName" to profile?.get("realName")), "enterpriseStaffRecord" to staff))
    }
    // a disabled enterprise is a server error (HTTP 500) with its message
    route("GET", "/operation/app/enterprise-info/center") { call ->
        val staff = staffRecord(user(call) ?: return@route fail(401, "请先登录"))
        if (!certified(staff)) return@route fail(403, "您还未通过企业认证")
        val enterprise = enterprise(staff!!)
        if (enterprise["state"].asInt != 1) fail(500, "该企业已停用，请联系园区管理员") else ok(mapOf("enterpriseInfo" to enterprise))
    }
    // the ENTERPRISE console holds the enterprise's functions as well
    route("GET", "/operation/app/visitors/my-function") { call ->
        val user = user(call)
        ok(table("centreModules").filter { shownTo(it, user) }.map { module ->
            module.deepCopy().apply {
                if (module["module"].asString == "ENTERPRISE") getAsJsonArray("functionList").addAll(data.getAsJsonArray("enterpriseFunctions"))
            }
        })
    }
    // newest first; startTime and endTime (epoch millis) bound the booking time when given
    route("GET", "/operation/app/visitor/getRecord") { call ->
        val user = user(call) ?: return@route fail(401, "请先登录")
        val from = call.query["startTime"]?.toLongOrNull() ?: Long.MIN_VALUE
        val to = call.query["endTime"]?.toLongOrNull() ?: Long.MAX_VALUE
        ok(table("visitorInvitations").filter {
            it["creatorId"] == user["id"] && it["projectId"].asString == call.query["projectId"] && it["createTime"].asLong in from..to
        }.sortedByDescending { it["createTime"].asLong })
    }
}
