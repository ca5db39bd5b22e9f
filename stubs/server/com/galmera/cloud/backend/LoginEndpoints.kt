// Stand-in for the app's backend (see BackendServer): signing in with SMS codes, registering, binding a mobile.
package com.galmera.cloud.backend

import com.galmera.cloud.backend.BackendServer.data
import com.galmera.cloud.backend.BackendServer.fail
import com.galmera.cloud.backend.BackendServer.ok
import com.galmera.cloud.backend.BackendServer.route
import com.galmera.cloud.backend.BackendServer.user
import com.google.gson.JsonObject
import java.util.Random
import java.util.UUID

/** Codes: 301 a wrong SMS code, 101 an unregistered mobile, 102 a mobile already in use. */
internal fun loginEndpoints() {
    // A new code for the mobile: the one the SMS would carry, and the only one that passes from now on.
    route("POST", "/user/app/visitors/sms/send") { call ->
        data.getAsJsonObject("smsCodes").addProperty(call.json()["mobile"].asString, "%06d".format(Random().nextInt(1_000_000)))
        ok()
    }
    route("POST", "/user/app/visitors/sms/check") { call ->
        val body = call.json()
        val code = body["verificationCode"].asString
        if (codeIsRight(body["mobile"].asString, code)) ok(code) else fail(301, "验证码错误")
    }
    route("POST", "/user/app/visitors/super-app/login") { call ->
        val body = call.json()
        val mobile = body["loginName"].asString
        when {
            body["oauthType"].asString != "sms" -> fail(400, "不支持的登录方式")
            !codeIsRight(mobile, body["password"].asString) -> fail(301, "验证码错误")
            else -> accountOf(mobile)?.let { ok(signIn(it)) } ?: fail(101, "手机号码未注册")
        }
    }
    route("POST", "/user/app/visitors/register") { call ->
        val body = call.json()
        val mobile = body["mobile"].asString
        when {
            !codeIsRight(mobile, body["verificationCode"].asString) -> fail(301, "验证码错误")
            accountOf(mobile) != null -> fail(102, "手机号码已注册")
            else -> {
                val account = JsonObject().apply {
                    addProperty("id", accounts().maxOf { it["id"].asInt } + 1)
                    addProperty("mobile", mobile)
                    addProperty("loginName", mobile)
                    addProperty("roleCode", "VISITOR")
                }
                data.getAsJsonArray("users").add(account)
                ok(signIn(account))
            }
        }
    }
    route("PUT", "/user/app/user/mobile") { call ->
        val account = user(call)
        val body = call.json()
        val mobile = body["mobile"].asString
        when {
            account == null -> fail(401, "请先登录")
            !codeIsRight(mobile, body["verificationCode"].asString) -> fail(301, "验证码错误")
            accountOf(mobile).let { it != null && it != account } -> fail(102, "该手机号码已绑定其他账号")
            else -> {
                account.addProperty("mobile", mobile)
                ok()
            }
        }
    }
    route("POST", "/oauthep/uaa/auth/code") { call ->
        if (user(call) == null) fail(401, "请先登录") else ok(UUID.randomUUID().toString())
    }
}

private fun accounts() = data.getAsJsonArray("users").map { it.asJsonObject }

private fun accountOf(mobile: String) = accounts().firstOrNull { it["mobile"]?.takeIf { m -> !m.isJsonNull }?.asString == mobile }

private fun codeIsRight(mobile: String, code: String) = data.getAsJsonObject("smsCodes")[mobile]?.asString == code

/** Issues a token; the answer carries the previous sign-in time (none on a first sign-in). */
private fun signIn(account: JsonObject): JsonObject {
    val token = UUID.randomUUID().toString()
    data.getAsJsonObject("loginTokens").addProperty(token, account["id"].asInt)
    val answer = JsonObject().apply {
        addProperty("access_token", token)
        addProperty("token_type", "bearer")
        addProperty("refresh_token", UUID.randomUUID().toString())
        listOf("mobile", "loginName", "lastLoginTime", "enterpriseId", "enterpriseName", "projectId", "projectName")
            .forEach { key -> account[key]?.let { add(key, it) } }
        add("roleList", account["roleCode"])
        add("roleIdList", account["roleId"])
    }
    account.addProperty("lastLoginTime", System.currentTimeMillis())
    return answer
}
