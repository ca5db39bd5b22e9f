// Stand-in for the app's backend (see BackendServer): the functions of the caller's enterprise and the
// staff who hold each, granting and revoking them.
package com.galmera.cloud.backend

import com.galmera.cloud.backend.BackendServer.data
import com.galmera.cloud.backend.BackendServer.fail
import com.galmera.cloud.backend.BackendServer.member
import com.galmera.cloud.backend.BackendServer.ok
import com.galmera.cloud.backend.BackendServer.route
import com.google.gson.JsonObject

private fun staff() = data.getAsJsonArray("enterpriseStaff").map { it.asJsonObject }

private fun holders() = data.getAsJsonArray("functionHolders")

private fun JsonObject.text(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

/** The caller's colleagues, and which of them hold the function. */
private fun colleagues(caller: JsonObject) = staff().filter { it["enterpriseId"] == caller["enterpriseId"] }

private fun holds(userId: String?, functionId: String) =
        holders().any { it.asJsonObject.text("functionId") == functionId && it.asJsonObject.text("userId") == userId }

private fun person(record: JsonObject) = mapOf("id" to record.text("id"), "realName" to record.text("realName"), "headPhoto" to record.text("headPhoto"),
        "occupation" to record.text("occupation"), "isSuperManager" to record["isSuperManager"].asInt)

/** Runs [answer] for a member of staff and a known function. */
private fun withFunction(call: BackendServer.Call, answer: (List<JsonObject>, String) -> Any?): Any? {
    val me = member(call)
    val functionId = call.path["functionId"]!!
    if (data.getAsJsonArray("enterpriseFunctions").none { it.asJsonObject.text("id") == functionId }) return fail(404, "功能不存在")
    return answer(colleagues(me), functionId)
}

/** The ids of a grant or revoke body ({functionCode, ids}), each one a colleague. */
private fun ids(call: BackendServer.Call, colleagues: List<JsonObject>): List<String>? {
    val ids = call.json().getAsJsonArray("ids")?.map { it.asString } ?: return null
    return ids.takeIf { it.isNotEmpty() && it.all { id -> colleagues.any { c -> c.text("id") == id } } }
}

internal fun permissionEndpoints() {
    route("GET", "/operation/app/my-function/auth-list") { call ->
        val me = member(call)
        ok(data.getAsJsonArray("enterpriseFunctions").map { it.asJsonObject }.map { f ->
            val holding = colleagues(me).filter { holds(it.text("id"), f.text("id")!!) }
            mapOf("functionId" to f.text("id"), "functionName" to f.text("functionName"), "icon" to f.text("icon"),
                    "functionCode" to f.text("functionCode"), "size" to holding.size, "headPhotoList" to holding.map { it.text("headPhoto") })
        })
    }
    route("GET", "/operation/app/my-function/auth-user-list/{functionId}") { call ->
        withFunction(call) { colleagues, functionId -> ok(colleagues.filter { holds(it.text("id"), functionId) }.map(::person)) }
    }
    route("GET", "/operation/app/my-function/auth-user-list/{functionId}/no-function") { call ->
        withFunction(call) { colleagues, functionId -> ok(colleagues.filterNot { holds(it.text("id"), functionId) }.map(::person)) }
    }
    route("POST", "/operation/app/my-function/auth-user-list/{functionId}") { call ->
        withFunction(call) { colleagues, functionId ->
            val ids = ids(call, colleagues)?.takeIf { it.none { id -> holds(id, functionId) } } ?: return@withFunction fail(400, "员工已有该权限或不存在")
            ids.forEach { id -> holders().add(JsonObject().apply { addProperty("functionId", functionId); addProperty("userId", id) }) }
            ok()
        }
    }
    route("DELETE", "/operation/app/my-function/auth-user-list/{functionId}") { call ->
        withFunction(call) { colleagues, functionId ->
            val ids = ids(call, colleagues)?.takeIf { it.all { id -> holds(id, functionId) } } ?: return@withFunction fail(400, "员工没有该权限或不存在")
            holders().removeAll { it.asJsonObject.text("functionId") == functionId && it.asJsonObject.text("userId") in ids }
            ok()
        }
    }
}
