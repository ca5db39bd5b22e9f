// Stand-in for the app's backend (see BackendServer): joining an enterprise (a user's applications), the
// review of applications and its records, the enterprise's staff (enterpriseStaff of the permission data),
// unbinding them and their address-book details; all but joining are for the enterprise's own members.
package com.galmera.cloud.backend

import com.galmera.cloud.backend.BackendServer.data
import com.galmera.cloud.backend.BackendServer.fail
import com.galmera.cloud.backend.BackendServer.member
import com.galmera.cloud.backend.BackendServer.ok
import com.galmera.cloud.backend.BackendServer.route
import com.galmera.cloud.backend.BackendServer.user
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date

private fun JsonObject.text(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

private fun applications() = data.getAsJsonArray("staffApplications").map { it.asJsonObject }

private fun staffList() = data.getAsJsonArray("enterpriseStaff").map { it.asJsonObject }

/** The member of staff [id] in the enterprise of [me], or anywhere when [me] is null. */
private fun staff(id: String?, me: JsonObject? = null) =
        staffList().firstOrNull { it.text("id") == id && (me == null || it.text("enterpriseId") == me.text("enterpriseId")) }

/** A field of a member of staff: their own record first, then their address-book details. */
private fun JsonObject.field(key: String) = text(key)
        ?: data.getAsJsonArray("staffDetails").map { it.asJsonObject }.firstOrNull { it.text("id") == text("id") }?.text(key)

/** Check states: 0 cancelled, 1 pending, 2 approved, 3 rejected, 4 unbound (6: never applied). */
private val statesOfQuery = mapOf("0" to listOf(1, 0), "1" to listOf(2, 4), "2" to listOf(3))

private fun application(record: JsonObject) = mapOf("id" to record.text("id"), "userId" to record.text("userId"),
        "enterpriseId" to record.text("enterpriseId"), "snapshotRealName" to record.text("realName"), "snapshotOccupation" to record.text("occupation"),
        "mobile" to record.text("mobile"), "headPhoto" to record.text("headPhoto"), "checkState" to record["checkState"].asInt,
        "noPassReason" to record.text("noPassReason"), "operatingTime" to record["operatingTime"].asLong,
        "operatingTimeDesc" to SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(record["operatingTime"].asLong)))

private fun person(record: JsonObject) = mapOf("id" to record.text("id"), "userId" to record.text("id"), "realName" to record.text("realName"),
        "headPhoto" to record.text("headPhoto"), "occupation" to record.text("occupation"), "isSuperManager" to record["isSuperManager"].asInt,
        "haveFunction" to (record.field("haveFunction") == "true"), "mobile" to record.field("mobile"), "email" to record.field("email"),
        "signature" to record.field("signature"))

/** The functions of [me]'s enterprise that would keep no holder but the super manager (who holds every one) once [ids] leave. */
private fun orphanedFunctions(ids: List<String>, me: JsonObject): List<String?> {
    val holders = data.getAsJsonArray("functionHolders").map { it.asJsonObject }
    return data.getAsJsonArray("enterpriseFunctions").map { it.asJsonObject }.filter { f ->
        val holderIds = holders.filter { it.text("functionId") == f.text("id") && staff(it.text("userId"), me) != null }.map { it.text("userId") }
        holderIds.any { it in ids } && holderIds.filter { it !in ids }.all { staff(it)?.get("isSuperManager")?.asInt == 1 }
    }.map { it.text("functionName") }
}

internal fun staffEndpoints() {
    // The caller's latest application with its enterprise.
    route("GET", "/operation/app/enterprise-staff-record/certification") { call ->
        val me = user(call) ?: return@route fail(401, "请先登录")
        val mine = applications().filter { it.text("userId") == me.text("id") }.maxByOrNull { it["operatingTime"].asLong }
                ?: return@route ok(mapOf("checkState" to 6))
        val enterprise = data.getAsJsonArray("enterprises").map { it.asJsonObject }.first { it.text("id") == mine.text("enterpriseId") }
        ok(listOf("enterpriseName", "enterpriseLogo", "industryType2Name", "employeeNumberMix", "employeeNumberMax", "listType",
                "listTypeDesc", "isShow", "state").associateWith { enterprise[it] } +
                mapOf("id" to mine.text("id"), "checkState" to mine["checkState"].asInt, "noPassReason" to mine.text("noPassReason")))
    }
    route("POST", "/operation/app/enterprise-staff-record/certification") { call ->
        val me = user(call) ?: return@route fail(401, "请先登录")
        val body = call.json()
        when {
            data.getAsJsonArray("enterprises").none { it.asJsonObject.text("id") == body.text("enterpriseId") } -> fail(404, "企业不存在")
            body.text("realName").isNullOrBlank() -> fail(400, "姓名不能为空")
            applications().any { it.text("userId") == me.text("id") && it["checkState"].asInt == 1 } -> fail(400, "已有审核中的申请")
            staff(me.text("id")) != null -> fail(400, "已加入企业")
            else -> {
                data.getAsJsonArray("staffApplications").add(JsonObject().apply {
                    addProperty("id", (applications().maxOf { it["id"].asInt } + 1).toString())
                    addProperty("userId", me.text("id"))
                    addProperty("enterpriseId", body.text("enterpriseId")!!.toLong())
                    addProperty("realName", body.text("realName"))
                    addProperty("occupation", body.text("occupation"))
                    addProperty("mobile", me.text("mobile"))
                    addProperty("checkState", 1)
                    addProperty("operatingTime", System.currentTimeMillis())
                })
                ok()
            }
        }
    }
    route("POST", "/operation/app/enterprise-staff-record/certification/cancel/{id}") { call ->
        val me = user(call) ?: return@route fail(401, "请先登录")
        val mine = applications().firstOrNull { it.text("id") == call.path["id"] && it.text("userId") == me.text("id") }
        if (mine?.get("checkState")?.asInt != 1) return@route fail(400, "申请已处理或不存在")
        mine.addProperty("checkState", 0)
        ok()
    }
    route("GET", "/operation/app/enterprise-info") { call ->
        ok(data.getAsJsonArray("enterprises").map { it.asJsonObject }.filter {
            it.text("projectId") == call.query["projectId"] && it.text("enterpriseName")!!.contains(call.query["enterpriseName"].orEmpty())
        }.map { mapOf("id" to it.text("id"), "enterpriseName" to it.text("enterpriseName")) })
    }
    // Query type 0: the applications to review (pending and cancelled); 1: approved ones; 2: rejected ones.
    route("GET", "/operation/app/enterprise-staff-record/certification/enterprise/{enterpriseId}") { call ->
        member(call, call.path["enterpriseId"])
        val states = statesOfQuery[call.query["queryType"]] ?: return@route fail(400, "查询类型不存在")
        ok(applications().filter { it.text("enterpriseId") == call.path["enterpriseId"] && it["checkState"].asInt in states }
                .sortedByDescending { it["operatingTime"].asLong }.map(::application))
    }
    // Approving makes the applicant a member of staff; rejecting keeps the reason.
    route("PUT", "/operation/app/enterprise-staff-record/certification/check") { call ->
        val me = member(call)
        val body = call.json()
        val ids = body.getAsJsonArray("ids").map { it.asString }
        val chosen = applications().filter { it.text("id") in ids && it["checkState"].asInt == 1 && it.text("enterpriseId") == me.text("enterpriseId") }
        if (ids.isEmpty() || chosen.size != ids.size) return@route fail(400, "申请已处理或不存在")
        chosen.forEach {
            it.addProperty("operatingTime", System.currentTimeMillis())
            if (body["checkFlag"].asBoolean) {
                it.addProperty("checkState", 2)
                data.getAsJsonArray("enterpriseStaff").add(JsonObject().apply {
                    addProperty("id", it.text("userId"))
                    add("enterpriseId", it["enterpriseId"])
                    addProperty("realName", it.text("realName"))
                    addProperty("occupation", it.text("occupation"))
                    addProperty("mobile", it.text("mobile"))
                    addProperty("isSuperManager", 0)
                })
            } else {
                it.addProperty("checkState", 3)
                it.addProperty("noPassReason", body.text("noPassReason"))
            }
        }
        ok()
    }
    route("POST", "/operation/app/enterprise-staff-record/certification/remove/{id}") { call ->
        val me = member(call)
        if (!data.getAsJsonArray("staffApplications").removeAll {
                    it.asJsonObject.text("id") == call.path["id"] && it.asJsonObject.text("enterpriseId") == me.text("enterpriseId") }) return@route fail(404, "记录不存在")
        ok()
    }
    route("GET", "/operation/app/enterprise-staff-record/management/enterprise/{id}") { call ->
        member(call, call.path["id"])
        ok(staffList().filter { it.text("enterpriseId") == call.path["id"] }.map(::person))
    }
    route("GET", "/operation/app/enterprise-staff-record/management/unbind/alert") { call ->
        val me = member(call)
        val ids = call.query["userIds"].orEmpty().split(",")
        if (ids.any { staff(it, me) == null }) return@route fail(404, "员工不存在")
        ok(mapOf("functions" to orphanedFunctions(ids, me)))
    }
    // Unbinding takes the staff out of the enterprise and its functions; their approved application becomes unbound.
    route("PUT", "/operation/app/enterprise-staff-record/management/unbind") { call ->
        val me = member(call)
        val ids = call.json().getAsJsonArray("userIds").map { it.asString }
        val leaving = ids.map { staff(it, me) ?: return@route fail(404, "员工不存在") }
        if (ids.isEmpty()) return@route fail(400, "请选择员工")
        if (leaving.any { it["isSuperManager"].asInt == 1 }) return@route fail(400, "超级管理员不能解绑")
        data.getAsJsonArray("enterpriseStaff").removeAll { it.asJsonObject.text("id") in ids }
        data.getAsJsonArray("functionHolders").removeAll { it.asJsonObject.text("userId") in ids }
        applications().filter { it.text("userId") in ids && it["checkState"].asInt == 2 }.forEach { it.addProperty("checkState", 4) }
        ok()
    }
    route("GET", "/operation/app/enterprise-staff-record/address-book/detail/{id}") { call ->
        val member = staff(call.path["id"], member(call)) ?: return@route fail(404, "员工不存在")
        ok(person(member) + ("userId" to member.text("id")!!.toInt()))
    }
}
